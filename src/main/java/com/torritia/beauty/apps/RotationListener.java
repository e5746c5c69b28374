/*
 * Maps the four rotation panel buttons to the activity's rotate and mirror methods, logging each
 * under the ImageBeautify category with its own action name first.
 */
package com.torritia.beauty.apps;

import com.torritia.beauty.apps.ui.RotationSetListener;
import com.torritia.analytics.AnalyticsTracker;

final class RotationListener
  implements RotationSetListener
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
    this.activity.rotateRight();
  }

  @Override
  public final void onRotateLeft()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Rotation", "RotateLeft");
    this.activity.rotateLeft();
  }

  @Override
  public final void onFlipVertical()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Rotation", "FlipVertical");
    // Flip vertical maps to mirrorVertically and flip horizontal to mirrorHorizontally; the
    // analytics call comes before the image changes.
    this.activity.mirrorVertically();
  }

  @Override
  public final void onFlipHorizontal()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Rotation", "FlipHorizontal");
    this.activity.mirrorHorizontally();
  }
}
