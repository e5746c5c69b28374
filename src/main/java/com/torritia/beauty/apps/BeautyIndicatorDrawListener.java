/*
 * Draw hooks for the GPU image view that flag a draw in progress through pendingRefresh, drop a
 * recycled original bitmap, and after the draw ask the handler to dismiss the beauty indicator.
 */
package com.torritia.beauty.apps;

import android.util.Log;

import com.torritia.common.Diagnostics;

import jp.co.cyberagent.android.gpuimage.DrawListener;

final class BeautyIndicatorDrawListener
  implements DrawListener
{
  final BeautyCameraActivity activity;

  BeautyIndicatorDrawListener(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final void beforeDraw()
  {
    Log.e("BC", "BeautyIndicator/PreOnDraw");
    Diagnostics.log("BeautyIndicator/PreOnDraw");
    // A recycled bitmap can no longer be drawn, so the reference is cleared rather than kept.
    if ((this.activity.originalBitmap != null) && (this.activity.originalBitmap.isRecycled()))
      this.activity.originalBitmap = null;
    this.activity.pendingRefresh = true;
  }

  @Override
  public final void afterDraw()
  {
    // Message 108 makes CameraHandler call dismissBeautyIndicator on the handler's thread.
    this.activity.handler.sendEmptyMessage(108);
    this.activity.pendingRefresh = false;
  }
}
