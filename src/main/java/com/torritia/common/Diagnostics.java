/*
 * Keeps the last 50 breadcrumb steps in memory and logs each one; the static methods lock on the
 * class, so threads can log concurrently.
 */
package com.torritia.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Breadcrumbs: the app's last steps, logged and kept for a crash report.
 */
public final class Diagnostics {
    private static final int KEPT = 50;
    private static final LinkedList<String> crumbs = new LinkedList<String>();

    private Diagnostics() {
    }

    public static synchronized void log(String step) {
        Log.d("Breadcrumb", step);
        crumbs.addLast(step);
        // Once the list goes past 50, the oldest step is dropped.
        if (crumbs.size() > KEPT) {
            crumbs.removeFirst();
        }
    }

    static synchronized List<String> recent() {
        // A copy, so the caller can iterate it without holding the lock.
        return new ArrayList<String>(crumbs);
    }
}
