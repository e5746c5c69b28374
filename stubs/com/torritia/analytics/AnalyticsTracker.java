/*
 * Stand-in for the maker's analytics library: no analytics service is reached from this build, so
 * each event and screen is written to the log.
 */
package com.torritia.analytics;

import android.content.Context;
import android.util.Log;

public final class AnalyticsTracker {
    private static final String TAG = "Analytics";

    private AnalyticsTracker() {
    }

    public static void trackEvent(Context context, String category, String action, String label) {
        Log.i(TAG, category + "/" + action + "/" + label);
    }

    public static void trackEventWithValue(Context context, String category, String action, String label, Long value) {
        Log.i(TAG, category + "/" + action + "/" + label + "=" + value);
    }

    public static void trackScreenAll(Context context, String screen) {
        Log.i(TAG, "screen " + screen);
    }
}
