package com.torritia.beauty.apps;

import android.view.View;

import com.torritia.beauty.apps.ui.SeekBarPanelListener;

/**
 * Closing the slider panel brings back the menu and marks the image for re-rendering.
 */
final class BeautyPanelListener
  implements SeekBarPanelListener
{
  final BeautyCameraActivity activity;

  BeautyPanelListener(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final void onClose()
  {
    // 0 is VISIBLE and 8 is GONE.
    this.activity.menuLayout.setVisibility(View.VISIBLE);
    this.activity.seekBarPanel.setVisibility(View.GONE);
    this.activity.needsRender = true;
  }

  @Override
  public final void onConfirm()
  {
    this.activity.destroyAdMob();
  }
}
