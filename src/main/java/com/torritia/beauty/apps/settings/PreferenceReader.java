/*
 * Reads and writes single int settings in the app's default shared preferences.
 */
package com.torritia.beauty.apps.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's stored settings.
 */
public final class PreferenceReader {
    private PreferenceReader() {
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Returns defaultValue when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // commit() writes synchronously before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }
}
