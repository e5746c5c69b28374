package com.torritia.beauty.apps;

import com.torritia.beauty.apps.ui.RotateMenuListener;
import com.torritia.analytics.AnalyticsTracker;

/**
 * Logs each rotate or flip action and forwards it to the activity.
 */
final class RotationListener
  implements RotateMenuListener
{
  final BeautyCameraActivity activity;

  RotationListener(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final void onRotateRight()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Rotation", "RotateRight");
    this.activity.rotateImageRight();
  }

  @Override
  public final void onRotateLeft()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Rotation", "RotateLeft");
    this.activity.rotateImageLeft();
  }

  @Override
  public final void onFlipVertical()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Rotation", "FlipVertical");
    this.activity.flipImageVertical();
  }

  @Override
  public final void onFlipHorizontal()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Rotation", "FlipHorizontal");
    this.activity.flipImageHorizontal();
  }
}
