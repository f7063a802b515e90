/*
 * Manages Google Mobile Ads state through static fields, with one interstitial held at a time and
 * a batch of native ads. loadInterstitialAd starts a load only when no ad is held and none is
 * loading. When the load succeeds it keeps the ad and shows it at once if a show was requested
 * while the main screen is visible. showInterstitialAd shows the held ad and then blocks further
 * shows for 30 s; dismissal or a show failure clears the ad, starts the next load and notifies
 * onAdFinished. The instance method loadNtvAds fills the shared native list and hands it to
 * onNtvAdFinishLoaded. onDestroyAdManager resets the load state.
 */
package com.teldalor.nabsaif;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {

    /**
     * Number of native ads asked for in each loadAds call, on the first request and on a retry.
     */
    private static final int NUMBER_OF_ADS = 5;
    public static boolean isShowIntAfterLoad, isIntLoading, isBnrLoaded;// interstitial
    public static boolean isMainVisible = true, isShowingDelay;
    public static boolean isDelayEn; // show a delay view before the interstitial
    public static boolean isShowAd = true;
    public static OnAdFinished onAdFinished; // interstitial
    public static OnRemoveCallBack onRemoveCallBack; // interstitial
    public static OnShowingDelayView onShowingDelayView; // call back Delay Ad
    /**
     * Only reset to 0 here, when a click leads to a show; nothing in this class increments it.
     */
    public static int num_of_click; // interstitial
    public static OnNtvAdFinishLoaded onNtvAdFinishLoaded;
    /**
     * Counts interstitial retries in one failure chain; a successful load or the end of the chain
     * puts it back to 0.
     */
    private static int numOfTrialInt = 0;
    /**
     * Counts native reloads after an empty batch, capped at 2; only onDestroyAdManager resets it.
     */
    private static int loadNativeFailed = 0;
    private static List<NativeAd> mNativeAds;
    private AdLoader adLoader;
    public static InterstitialAd interstitial;

    private static void notifyListNtvLoaded() {
        if (AdsManager.onNtvAdFinishLoaded != null)
            AdsManager.onNtvAdFinishLoaded.onNtvAdFinishLoadedListener(mNativeAds);
    }

    private static void makeOnAdFinishListener() {
        if (onAdFinished != null)
            onAdFinished.onAdFinishListener();
    }

    private static void makeOnRemoveCallBackListener() {
        if (onRemoveCallBack != null)
            onRemoveCallBack.onRemoveCallBackListener();
    }


    // Interstitial Ad _________________
    public static void loadInterstitialAd(final Activity activity) {
        // The two checks keep at most one interstitial held or in flight, so repeated calls during
        // a load do nothing.
        if (interstitial == null && !isIntLoading) {
            isIntLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), request,

                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {

                            isIntLoading = false;
                            interstitial = ad;
                            numOfTrialInt = 0;
                            // A show requested while no ad was held is honoured here, but only if
                            // the main screen is still visible.
                            if (isShowIntAfterLoad && isMainVisible) {
                                Log.d("isShowIntAfterLoadADSMG", "isMainVisible true");
                                showInterstitialAd(activity);
                            } else {
                                Log.d("isShowIntAfterLoadAP", "false");
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            isIntLoading = false;
                            interstitial = null;
                            // Retries only while the network is up, each after a 5 s wait.
                            // Example: the first failure makes the count 1, and 1 < 2 reloads; a
                            // second failure makes it 2 and resets it to 0, so one retry follows
                            // the first try.
                            if (MainActivity.isNetworkAvailable(activity)) {
                                // The no-argument Handler posts to the looper of the thread
                                // running this callback.
                                new Handler().postDelayed(() -> {
                                    numOfTrialInt++;
                                    if (numOfTrialInt < 2) loadInterstitialAd(activity);
                                    else numOfTrialInt = 0;
                                }, 5000);
                            }
                        }
                    });

        }

    }


    // show inter ad if interstitial not null, otherwise load it
    public static void showInterstitialAd(final Activity activity) {
        // Without a held ad a show request becomes a load, and the ad is shown on arrival only if
        // isShowIntAfterLoad is set.
        if (interstitial == null) {
            loadInterstitialAd(activity);
            return;
        }
        // isShowAd is false during the 30 s cool-down that follows each show, so calls in that
        // window return without showing.
        if (!isShowAd)
            return;
        // The callback is set before show() so both dismissal and failure clear the ad and queue
        // the next load.
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing interstitial before loadInterstitialAd is needed, since that method
                // loads nothing while an ad is held.
                isIntLoading = false;
                interstitial = null;
                isShowIntAfterLoad = false;
                loadInterstitialAd(activity);
                makeOnAdFinishListener();
                Log.d("isShowIntAfterLoadAP", "true");

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                isIntLoading = false;
                interstitial = null;
                isShowIntAfterLoad = false;
                loadInterstitialAd(activity);
                makeOnAdFinishListener();
            }

        });
        // Clears any pending request so the next loaded ad is not shown automatically.
        isShowIntAfterLoad = false;
        isShowAd = false;
        new Handler().postDelayed(() -> isShowAd = true, 30000);
        interstitial.show(activity);
    }


    // show ad from click
    public static void showAdsFrmClick(Activity activity) {
        // The click path never starts a load; it acts only when an ad is already held and the main
        // screen is visible.
        if (interstitial == null || !isMainVisible)
            return;
        if (!isDelayEn) {
            makeOnRemoveCallBackListener();
            num_of_click = 0;
            isShowIntAfterLoad = false;
            showInterstitialAd(activity);
        } else {
            // Stops a second click from starting another delay while one is running.
            if (isShowingDelay)
                return;
            isShowingDelay = true;
            showDelayBeforeAd();
            // After the 4 s delay the screen may have gone, so visibility is checked again before
            // showing.
            new Handler().postDelayed(() -> {
                isShowingDelay = false;
                if (isMainVisible) {
                    makeOnRemoveCallBackListener();
                    num_of_click = 0;
                    isShowIntAfterLoad = false;
                    showInterstitialAd(activity);
                }
            }, 4000);
        }

    }

    public static void showDelayBeforeAd() {
        if (onShowingDelayView != null)
            onShowingDelayView.onShowingDelayViewListener();
    }

    /**
     * Listeners and isShowAd are left unchanged; only load state, the held ad, counters and the
     * native list are reset.
     */
    public static void onDestroyAdManager() {
        isIntLoading = false;
        numOfTrialInt = 0;
        isShowIntAfterLoad = false;
        num_of_click = 0;
        interstitial = null;

        if (mNativeAds != null) {
            mNativeAds.clear();
            mNativeAds = null;
        }
        loadNativeFailed = 0;
        isBnrLoaded = false;
    }

    // show interstitial ad, the dismiss callback is always called
    public static void showInterstitialAdForSp(final Activity activity, AdDismissSp adDismissSp) {
        // Unlike showInterstitialAd, there is no cool-down check and no reload. adDismissSp runs
        // exactly once, whether there is no ad, the ad is dismissed or it fails to show.
        if (interstitial == null) {
            adDismissSp.onAdDismissSp();
            return;
        }
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {

                isIntLoading = false;
                interstitial = null;
                isShowIntAfterLoad = false;
                Log.d("isShowIntAfterLoadSP", "true");
                adDismissSp.onAdDismissSp();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {

                isIntLoading = false;
                interstitial = null;
                isShowIntAfterLoad = false;
                adDismissSp.onAdDismissSp();
            }

        });

        interstitial.show(activity);
    }


    /////// Simple Interface AdDismissSp;
    public interface AdDismissSp {
        void onAdDismissSp();
    }

    // on Show Ad Listener if Delay is enabled
    public interface OnShowingDelayView {
        void onShowingDelayViewListener();
    }

    // AdMob CallBacks Listener_____________

    // on Remove callback listener
    public interface OnRemoveCallBack {
        void onRemoveCallBackListener();
    }

    // on Ad Finished Listener
    public interface OnAdFinished {
        void onAdFinishListener();
    }

    public interface OnNtvAdFinishLoaded {
        void onNtvAdFinishLoadedListener(List<NativeAd> nativeAds);
    }

    /**
     * Each call replaces the shared native list, so ads from an earlier batch are no longer
     * reachable through it.
     */
    public void loadNtvAds(Activity activity) {
        mNativeAds = new ArrayList<>();
        adLoader = new AdLoader.Builder(activity, activity.getString(R.string.ad_unit_id))
                .forNativeAd(nativeAd -> {
                    // Ads that arrive after the activity is gone, or after onDestroyAdManager has
                    // dropped the list, are destroyed, not kept.
                    if (activity.isDestroyed() || mNativeAds == null) {
                        nativeAd.destroy();
                        return;
                    }
                    mNativeAds.add(nativeAd);
                    // The callback runs once per arriving ad, and isLoading() turns false only for
                    // the last one, so the listener fires once per batch. Example: with 5
                    // requested, the fifth arrival notifies with all 5.
                    if (!adLoader.isLoading())
                        notifyListNtvLoaded();
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Partial batch: deliver what arrived. Empty batch: reload while the
                        // network is up, at most twice. loadNativeFailed is reset only by
                        // onDestroyAdManager, not by a success. After onDestroyAdManager the
                        // list is gone and nothing is delivered or reloaded.
                        if (mNativeAds == null) return;
                        // A batch that ended with at least one ad is delivered as is.
                        if (!adLoader.isLoading() && mNativeAds.size() > 0) {
                            // one ad is failed but other is loaded
                            notifyListNtvLoaded();
                        }else if (MainActivity.isNetworkAvailable(activity) && !adLoader.isLoading() &&
                                mNativeAds.size() <= 0 && loadNativeFailed < 2) {
                            loadNativeFailed++;
                            // With loadNativeFailed capped at 2, an empty first batch gets at most
                            // two more requests.
                            adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
                        }
                    }
                }).build();
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }
}
