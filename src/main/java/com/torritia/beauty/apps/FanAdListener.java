package com.torritia.beauty.apps;

import android.util.Log;

import com.facebook.ads.b;
import com.facebook.ads.c;

/**
 * Facebook ad listener. On failure it releases the ad, then either retries with the other unit id
 * or falls back to AdMob.
 */
final class FanAdListener
  implements c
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
  public final void a()
  {
  }

  @Override
  public final void a(b error)
  {
    Log.e("FanAd", new StringBuilder(String.valueOf(error.a())).append(" ").append(error.b()).toString());
    this.activity.releaseFanAd();
    if (this.replaceOnLoad)
    {
      // The retry passes false as its second argument, so a second failure does not loop back
      // here.
      this.activity.facebookPlacementId = this.activity.facebookUnitId;
      this.activity.loadFacebookAd(this.finishOnFail, false);
      return;
    }
    // Reached only when replaceOnLoad is false.
    if (this.finishOnFail)
    {
      this.activity.loadAdMob(false);
      return;
    }
  }

  @Override
  public final void a(com.facebook.ads.a_2 ad)
  {
    this.activity.setAdView(this.activity.facebookAdView);
  }
}
