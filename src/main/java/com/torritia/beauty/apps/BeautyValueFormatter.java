/*
 * Seek bar label formatter that shifts the raw progress down by 25.
 */
package com.torritia.beauty.apps;

import com.torritia.beauty.apps.ui.SeekBarTextFormatter;

final class BeautyValueFormatter
  implements SeekBarTextFormatter
{
  final BeautyCameraActivity activity;

  BeautyValueFormatter(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final String format(int value)
  {
    // Progress 25 shows "0", 0 shows "-25", 40 shows "15".
    return String.valueOf(value - 25);
  }
}
