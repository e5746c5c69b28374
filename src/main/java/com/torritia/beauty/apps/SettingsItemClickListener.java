/*
 * Routes taps on settings rows to their actions, matching the row order drawn by
 * SettingsListAdapter: 1 feedback, 2 share, 3 language, 4 rate. Each logs a Settings event with
 * value 0 first.
 */
package com.torritia.beauty.apps;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torritia.analytics.AnalyticsTracker;

final class SettingsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SettingActivity activity;

  SettingsItemClickListener(SettingActivity settingActivity)
  {
    this.activity = settingActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    switch (position)
    {
    case 1:
      AnalyticsTracker.trackEventWithValue(this.activity, "Settings", "Feedback", "Touch", Long.valueOf(0L));
      this.activity.sendFeedback();
      break;
    case 2:
      AnalyticsTracker.trackEventWithValue(this.activity, "Settings", "Share", "Touch", Long.valueOf(0L));
      this.activity.shareApp();
      break;
    case 3:
    {
      AnalyticsTracker.trackEventWithValue(this.activity, "Settings", "Language & translate", "Touch", Long.valueOf(0L));
      Intent intent = new Intent(this.activity, LanguageSettingActivity.class);
      this.activity.startActivity(intent);
      // Finishing removes the settings screen from the back stack, so leaving the language screen
      // does not return here.
      this.activity.finish();
      break;
    }
    case 4:
      AnalyticsTracker.trackEventWithValue(this.activity, "Settings", "Rate", "Touch", Long.valueOf(0L));
      this.activity.rateApp();
      break;
    // Rows 0 and 5 are the header and version rows, which the adapter marks disabled, so they land
    // here.
    default:
      break;
    }
  }
}
