/*
 * Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): loads a plain
 * interstitial for the given ad unit id (an empty id fails the load with a LoadAdError) and shows it
 * as a full-screen dialog. show() reports shown, impression and the paid value; a tap on the ad
 * reports a click, its close button (or Back) the dismissal.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class InterstitialAd {

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Loading contacts no server here, so a null or blank id is the only failure and any other
        // id loads; the SDK fetches the ad over the network and can also fail, for example with no
        // fill or a network error.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Invalid ad unit id", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        // An interstitial shows once.
        if (shown || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                        shown ? "The ad has already been shown." : "No activity to show the ad in.",
                        "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.WHITE);
        Button close = new Button(activity);
        close.setText("Close");
        TextView headline = new TextView(activity);
        headline.setText("Sample ad");
        headline.setTextColor(Color.BLACK);
        headline.setTextSize(24);
        TextView body = new TextView(activity);
        body.setText("A plain ad for unit " + adUnitId);
        body.setTextColor(Color.DKGRAY);
        Button action = new Button(activity);
        action.setText("Open");
        content.addView(close);
        content.addView(headline);
        content.addView(body);
        content.addView(action);
        View.OnClickListener click = v -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdClicked();
            }
        };
        headline.setOnClickListener(click);
        body.setOnClickListener(click);
        action.setOnClickListener(click);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (onPaidEventListener != null) {
            // Every show reports the same fixed value, 1000 micros in USD marked estimated; the
            // SDK reports the value that the ad network gives for that impression.
            onPaidEventListener.onPaidEvent(new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", 1000L));
        }
    }
}
