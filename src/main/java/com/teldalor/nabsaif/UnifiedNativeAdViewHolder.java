package com.teldalor.nabsaif;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holder for a native ad row. It registers each asset view once, so a recycled row only needs new
 * ad data.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdView getAdView() {
        return adView;
    }

    private NativeAdView adView;

    UnifiedNativeAdViewHolder(View view) {
        super(view);

        // The layout must contain R.id.ad_view. Otherwise this is null and the next call throws.
        adView = view.findViewById(R.id.ad_view);

        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Every asset view is registered even if the layout hides it. A missing ID registers null
        // for that asset.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


    }


}
