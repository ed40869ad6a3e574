/*
 * Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): MobileAds keeps
 * the initialisation flag and the request configuration the app sets. It contacts no ad server.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static boolean initialized;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
