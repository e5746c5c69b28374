/*
 * Opens the seek bar panel for one of three color adjustments, each in the same order: log the
 * choice, swap the menu for the panel, set its title, reset then restore the stored level,
 * snapshot that level and switch currentMode.
 */
package com.torritia.beauty.apps;

import android.view.View;

import com.torritia.beauty.apps.ui.ColorSetListener;
import com.torritia.analytics.AnalyticsTracker;

final class ColorAdjustListener
  implements ColorSetListener
{
  final BeautyCameraActivity activity;

  ColorAdjustListener(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final void onBrightness()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "ColorAdjust", "Brightness");
    this.activity.menuLayout.setVisibility(View.GONE);
    this.activity.seekBarPanel.setVisibility(View.VISIBLE);
    this.activity.seekBarPanel.setTitle(R.string.bright_text);
    // The default set here is overwritten at once; the bar ends at brightnessLevel.
    this.activity.seekBarPanel.setProgressToDefault();
    this.activity.seekBarPanel.setProgress(this.activity.brightnessLevel);
    // savedBrightness snapshots the level as it stood when the panel opened, kept apart from
    // brightnessLevel.
    this.activity.savedBrightness = this.activity.brightnessLevel;
    this.activity.currentMode = BeautyCameraActivity.MODE_BRIGHTNESS;
  }

  @Override
  public final void onContrast()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "ColorAdjust", "Contrast");
    this.activity.menuLayout.setVisibility(View.GONE);
    this.activity.seekBarPanel.setVisibility(View.VISIBLE);
    this.activity.seekBarPanel.setTitle(R.string.contrast_text);
    this.activity.seekBarPanel.setProgressToDefault();
    this.activity.seekBarPanel.setProgress(this.activity.contrastLevel);
    this.activity.savedContrast = this.activity.contrastLevel;
    // Contrast and saturation repeat these steps with their own title, level fields and mode
    // constant.
    this.activity.currentMode = BeautyCameraActivity.MODE_CONTRAST;
  }

  @Override
  public final void onSaturation()
  {
    AnalyticsTracker.trackEvent(this.activity, "ImageBeautify", "ColorAdjust", "Saturation");
    this.activity.menuLayout.setVisibility(View.GONE);
    this.activity.seekBarPanel.setVisibility(View.VISIBLE);
    this.activity.seekBarPanel.setTitle(R.string.saturation);
    this.activity.seekBarPanel.setProgressToDefault();
    this.activity.seekBarPanel.setProgress(this.activity.saturationLevel);
    this.activity.savedSaturation = this.activity.saturationLevel;
    this.activity.currentMode = BeautyCameraActivity.MODE_SATURATION;
  }
}
