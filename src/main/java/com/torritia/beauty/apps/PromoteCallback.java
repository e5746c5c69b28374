package com.torritia.beauty.apps;

import com.cc.promote.PromoteListener;
import com.torritia.analytics.AnalyticsTracker;

/**
 * Reacts to the exit promotion: on close it calls onPromoteClosed() then exitApp(); on a
 * promoted-app tap it calls exitApp() and then logs the tapped url as an "ExitPromote" event.
 */
final class PromoteCallback implements PromoteListener {
    final EntryActivity activity;

    PromoteCallback(EntryActivity act){
        this.activity = act;
    }

    @Override
    public final void onClosed()
    {
        this.activity.onPromoteClosed();
        this.activity.exitApp();
    }

    @Override
    public final void onAppClicked(String url)
    {
        this.activity.exitApp();
        AnalyticsTracker.trackEvent(activity, "ExitPromote", "Google play", url);
    }
}
