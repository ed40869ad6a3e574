/*
 * Stand-in for the Google Mobile Ads SDK (not served): the container of a native ad's views.
 * setNativeAd records the ad's impression and makes a click on any registered asset view a click on
 * the ad.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View advertiserView;
    private View storeView;
    private View starRatingView;
    private View iconView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        View[] assets = {headlineView, bodyView, callToActionView, advertiserView, storeView,
                starRatingView, iconView, mediaView};
        for (View view : assets) {
            if (view != null) {
                view.setOnClickListener(ad == null ? null : v -> ad.performClick(null));
            }
        }
        if (ad != null) {
            // The impression is recorded as soon as the ad is set, unlike the Google Mobile Ads
            // SDK, which records it once the ad view is on screen.
            ad.recordImpression(null);
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        nativeAd = null;
    }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public View getStoreView() { return storeView; }
    public void setStoreView(View view) { storeView = view; }
    public View getStarRatingView() { return starRatingView; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public View getIconView() { return iconView; }
    public void setIconView(View view) { iconView = view; }
    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView view) { mediaView = view; }
}
