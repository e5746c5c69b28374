/*
 * Maps text to an install state by upper-casing it under Locale.US; unknown names, and input that
 * o.a accepts, yield NONE.
 */
package com.facebook.ads.a;

import java.util.Locale;

public enum aa {
    NONE,
    INSTALLED,
    NOT_INSTALLED;

    public static aa a(final String str) {
        if (o.a(str)) {
            return NONE;
        }

        try {
            return valueOf(str.toUpperCase(Locale.US));
        } catch (final IllegalArgumentException e) {
            return NONE;
        }
    }
}
