/*
 * Facebook Audience Network listener for a BaseActivity: a loaded ad makes the activity show
 * facebookAdView, while an error releases the ad and either retries with facebookUnitId or falls
 * back to AdMob.
 */
package com.torritia.beauty.apps;

import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class FanAdListener
  implements AdListener
{
  final BaseActivity activity;

  private final boolean replaceOnLoad;
  private final boolean finishOnFail;

  FanAdListener(BaseActivity baseActivity, boolean replaceOnLoad, boolean finishOnFail)
  {
    this.activity = baseActivity;
    this.replaceOnLoad = replaceOnLoad;
    this.finishOnFail = finishOnFail;
  }

  @Override
  public final void onAdClicked()
  {
  }

  @Override
  public final void onError(AdError error)
  {
    Log.e("FanAd", error.getErrorCode() + " " + error.getErrorMessage());
    this.activity.releaseFanAd();
    // The replace flag wins; finishOnFail is checked only when it is false, and with both false an
    // error just releases the ad.
    if (this.replaceOnLoad)
    {
      this.activity.facebookPlacementId = this.activity.facebookUnitId;
      this.activity.loadFacebookAd(this.finishOnFail, false);
      return;
    }
    if (this.finishOnFail)
    {
      this.activity.loadAdMob(false);
      return;
    }
  }

  @Override
  public final void onAdLoaded(com.facebook.ads.Ad ad)
  {
    this.activity.setAdView(this.activity.facebookAdView);
  }
}
