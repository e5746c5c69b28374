/*
 * Stand-in for Google Mobile Ads' listener (com.google.android.gms.ads.AdListener). No ad service
 * is reached from this build.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
