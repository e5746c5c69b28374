/*
 * Turns a language index into a Locale and applies it to a context's resources. setLocale goes
 * through getLocale, so both read the same codes array and share its fallback.
 */
package com.torritia.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.torritia.beauty.apps.R;

import java.util.Locale;

/**
 * The app's language by its index in R.array.language_codes; index 0 follows the system.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static Locale getLocale(Context context, int languageIndex) {
        String[] codes = context.getResources().getStringArray(R.array.language_codes);
        // Index 0, negative indexes and any index past the end of the array fall back to the
        // system's first locale instead of failing on the array.
        if (languageIndex <= 0 || languageIndex >= codes.length) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Locale.forLanguageTag(codes[languageIndex]);
    }

    public static void setLocale(Context context, int languageIndex) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale(context, languageIndex));
        // The configuration object from getConfiguration is changed in place and then handed back
        // together with the current display metrics.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
