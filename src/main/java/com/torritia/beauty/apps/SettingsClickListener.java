/*
 * Click handler that sends any click on its view to the settings screen's goBack, whatever view
 * was clicked.
 */
package com.torritia.beauty.apps;

import android.view.View;

final class SettingsClickListener
  implements View.OnClickListener
{
  final SettingActivity activity;

  SettingsClickListener(SettingActivity settingActivity)
  {
    this.activity = settingActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.goBack();
  }
}
