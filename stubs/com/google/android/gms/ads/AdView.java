/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be linked here and has no ad
 * server to reach: only the members this app calls, with no real ads behind them.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain, empty banner slot: there is no ad server to fill it. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, unlike the SDK's AdView, which requests and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
