/*
 * Background job that loads the photo into the GPU image view and reports each stage to
 * CameraHandler: 100 before loading, 102 when no usable bitmap comes back, 101 once the image is
 * set.
 */
package com.torritia.beauty.apps;

import android.util.Log;

import com.torritia.common.Diagnostics;

import jp.co.cyberagent.android.gpuimage.Rotation;

final class ImageLoadTask
  implements Runnable
{
  final BeautyCameraActivity activity;

  ImageLoadTask(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final void run()
  {
    // Checking and setting isLoading under the activity's lock keeps two runs from loading at once
    // and stops a run after release.
    synchronized (activity)
    {
      if ((activity.isLoading) || (activity.isReleased))
        return;
      activity.isLoading = true;
    }
    activity.handler.sendEmptyMessage(100);
    // Reloads after the first one clear the previous filters and image before the new bitmap
    // arrives.
    if (!activity.firstResume)
    {
      activity.clearFilterGroup();
      this.activity.gpuImageView.getGPUImage().deleteImage();
    }
    this.activity.gpuImageView.getGPUImage().resetRotation();
    activity.originalBitmap = activity.loadScaledBitmap();
    if ((activity.originalBitmap == null) || (activity.originalBitmap.isRecycled()))
    {
      activity.handler.sendEmptyMessage(102);
      return;
    }
    Diagnostics.log("setImage");
    Log.e("BC", "setImage");
    activity.imageWidth = activity.originalBitmap.getWidth();
    activity.imageHeight = activity.originalBitmap.getHeight();
    Log.e("BC", "bitmapWidth:" + activity.imageWidth + "bitmapHeight:" + activity.imageHeight);
    // Rotation and flips are applied before setImage so the bitmap appears with the stored
    // orientation.
    this.activity.gpuImageView.getGPUImage().setRotation(Rotation.fromInt(activity.rotation), activity.flipHorizontal, activity.flipVertical);
    this.activity.gpuImageView.setImage(activity.originalBitmap);
    activity.handler.sendEmptyMessage(101);
    synchronized (activity)
    {
      activity.isLoading = false;
    }
  }
}
