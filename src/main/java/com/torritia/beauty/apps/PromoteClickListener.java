/*
 * Click handler for a promoted app entry in settings: it records the click in a static flag and in
 * RecommendManager, opens the app's link by package name, and logs the entry's title as a Settings
 * event.
 */
package com.torritia.beauty.apps;

import android.content.Context;
import android.view.View;

import com.torritia.common.AppLinkIntents;
import com.torritia.analytics.AnalyticsTracker;
import com.torritia.recommend.RecommendManager;
import com.torritia.recommend.model.RecommendApp;
import com.torritia.recommend.model.RecommendEntry;

final class PromoteClickListener
  implements View.OnClickListener
{
  final SettingActivity activity;
  private final RecommendEntry recommendItem;

  PromoteClickListener(SettingActivity settingActivity, RecommendEntry entry)
  {
    this.activity = settingActivity;
    this.recommendItem = entry;
  }

  @Override
  public final void onClick(View view)
  {
    SettingActivity.promoteClicked = true;
    RecommendManager.onPromoteClicked(this.activity);
    Context context = this.activity;
    RecommendApp app = this.recommendItem;
    // Any exception from the first intent, such as no activity able to handle it, leads to the
    // fallback intent for the same package.
    try
    {
      context.startActivity(AppLinkIntents.createIntent(app.packageName));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // fall back to the alternative link when the first one cannot be opened
      context.startActivity(AppLinkIntents.createFallbackIntent(app.packageName));
    }
    AnalyticsTracker.trackEventWithValue(this.activity, "Settings", "Promote", this.recommendItem.title, null);
  }
}
