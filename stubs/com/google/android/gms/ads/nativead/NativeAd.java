/*
 * Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): a plain native
 * ad made for its ad unit id. Its first impression reports onAdImpression and the paid value, each
 * click reports onAdClicked (through NativeAdView's asset views or performClick).
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final String adUnitId;
    private final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Sample ad";
    }

    public String getBody() {
        return "A plain ad for unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Ads stand-in";
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Counts once per ad, as the SDK does. */
    public boolean recordImpression(Bundle data) {
        if (impressionRecorded || destroyed) {
            return false;
        }
        impressionRecorded = true;
        adListener.onAdImpression();
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", 1000L));
        }
        return true;
    }

    public void performClick(Bundle data) {
        if (destroyed) {
            return;
        }
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public void destroy() {
        destroyed = true;
    }
}
