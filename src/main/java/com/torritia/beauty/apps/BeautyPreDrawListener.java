/*
 * Same draw hooks as the indicator variant but without dismissing anything afterwards:
 * pendingRefresh stays true from before a draw until it ends, blocking filter selection meanwhile.
 */
package com.torritia.beauty.apps;

import android.util.Log;

import com.torritia.common.Diagnostics;

import jp.co.cyberagent.android.gpuimage.DrawListener;

final class BeautyPreDrawListener
  implements DrawListener
{
  final BeautyCameraActivity activity;

  BeautyPreDrawListener(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final void beforeDraw()
  {
    Log.e("BC", "preOnDraw");
    Diagnostics.log("PreOnDraw");
    // Forgets a recycled original bitmap so later code sees null instead of a dead bitmap.
    if ((this.activity.originalBitmap != null) && (this.activity.originalBitmap.isRecycled()))
      this.activity.originalBitmap = null;
    this.activity.pendingRefresh = true;
  }

  @Override
  public final void afterDraw()
  {
    this.activity.pendingRefresh = false;
  }
}
