package com.torritia.common;

import android.util.Log;

/**
 * Reports a caught failure with the breadcrumbs that led to it.
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(Throwable error) {
        // recent() copies the crumbs under the lock, so steps can still be logged while this
        // reports.
        Log.e("CrashReporter", "after " + Diagnostics.recent(), error);
    }
}
