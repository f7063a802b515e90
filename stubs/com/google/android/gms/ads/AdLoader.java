/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be linked here and has no ad
 * server to reach: only the members this app calls, with no real ads behind them.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Online, loadAds hands n native ads to the listener one by one on the main thread, and
 * isLoading() stays true until the last one is handed on. Offline, the AdListener is told the load
 * failed.
 */
public class AdLoader {
    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loading;

    private AdLoader(Builder builder) {
        context = builder.context;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /**
     * The request is ignored and ads are made locally, headed Ad 1, Ad 2 and so on, where the SDK
     * fetches them from its server.
     */
    public void loadAds(AdRequest request, int numberOfAds) {
        if (!Network.isActive(context)) {
            mainHandler.post(() -> adListener.onAdFailedToLoad(new LoadAdError(2, "No network")));
            return;
        }
        loading = true;
        for (int i = 1; i <= numberOfAds; i++) {
            final int number = i;
            mainHandler.post(() -> {
                loading = number < numberOfAds;
                nativeAdListener.onNativeAdLoaded(new NativeAd("Ad " + number));
            });
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private final Context context;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() {
        };

        /**
         * The ad unit id is ignored; the SDK serves ads for it.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
