/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be linked here and has no ad
 * server to reach: only the members this app calls, with no real ads behind them.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * The code is dropped here, unlike the SDK's AdError, which returns it from getCode().
     */
    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
