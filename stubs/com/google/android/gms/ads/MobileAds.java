/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be linked here and has no ad
 * server to reach: only the members this app calls, with no real ads behind them.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * The listener runs at once inside this call, unlike the SDK, which calls it later.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
