/*
 * Stand-in for the Facebook Audience Network SDK's string check: a(s) is true for null or empty.
 */
package com.facebook.ads.a;

public final class o {
    private o() {
    }

    public static boolean a(String value) {
        return value == null || value.length() == 0;
    }
}
