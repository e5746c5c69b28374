/*
 * AdMob listener for a BaseActivity: a successful load makes the activity show its adMobView, and
 * a failed load can hand over to a Facebook ad request.
 */
package com.torritia.beauty.apps;

import com.google.android.gms.ads.AdListener;

final class BaseAdListener extends AdListener
{
  final BaseActivity activity;
  private final boolean retryOnFail;

  BaseAdListener(BaseActivity activity, boolean z)
  {
    super();
    this.activity = activity;
    this.retryOnFail = z;
  }

  @Override
  public final void onAdFailedToLoad(int errorCode)
  {
    super.onAdFailedToLoad(errorCode);
    // Only listeners built with the flag set fall back; otherwise a failure ends here.
    if (this.retryOnFail)
      activity.loadFacebookAd(false, true);
  }

  @Override
  public final void onAdLoaded()
  {
    super.onAdLoaded();
    activity.setAdView(activity.adMobView);
  }
}
