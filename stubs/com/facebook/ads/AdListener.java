/*
 * Stand-in for the Facebook Audience Network SDK's ad listener (AdListener): onAdClicked() on a
 * click, onError(AdError) when a load fails, onAdLoaded(Ad) when the ad is ready to show.
 */
package com.facebook.ads;

public interface AdListener {
    void onAdClicked();

    void onError(AdError error);

    void onAdLoaded(Ad ad);
}
