/*
 * Reads screen size from the display metrics and converts dp values to pixels.
 */
package com.torritia.common;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.0, 16 dp becomes 32 px, and at density 1.5, 3
        // dp (4.5) becomes 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
