/*
 * Stand-in for the Google Mobile Ads SDK (not served): receives the paid value of a shown ad.
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
