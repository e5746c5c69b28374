/*
 * Handles the four editor tabs: each logs a click under the ImageBeautify category and sets the
 * title to the tab's string; the filter tab also destroys the Facebook ad and the smooth tab
 * resets the menu state.
 */
package com.torritia.beauty.apps;

import com.torritia.beauty.apps.ui.MenuActionListener;
import com.torritia.analytics.AnalyticsTracker;

final class BeautyTabListener
  implements MenuActionListener
{
  final BeautyCameraActivity activity;

  BeautyTabListener(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final void onColor()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "ColorAdjust", "Click");
    this.activity.titleView.setText(R.string.adjust);
  }

  @Override
  public final void onFilter()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Filter", "Click");
    this.activity.titleView.setText(R.string.filter);
    this.activity.destroyFacebookAd();
  }

  @Override
  public final void onRotate()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Rotation", "Click");
    this.activity.titleView.setText(R.string.orientation);
  }

  @Override
  public final void onSmooth()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "Beautify", "Click");
    this.activity.titleView.setText(R.string.beauty);
    // Only the smooth tab calls initMenuState; the other tabs leave the menu as it was.
    this.activity.initMenuState();
  }
}
