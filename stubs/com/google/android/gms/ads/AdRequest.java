/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be linked here and has no ad
 * server to reach: only the members this app calls, with no real ads behind them.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
