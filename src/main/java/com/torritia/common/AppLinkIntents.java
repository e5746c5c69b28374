package com.torritia.common;

import android.content.Intent;
import android.net.Uri;

/**
 * An app's store page: first the store app's link, then the web link for when no store app opens.
 */
public final class AppLinkIntents {
    private AppLinkIntents() {
    }

    public static Intent createIntent(String packageName) {
        // NEW_TASK lets a non-activity context start it. Starting it throws
        // ActivityNotFoundException when nothing handles market: links.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createFallbackIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
