/*
 * Starts this app's store-page intent for its own package name; when no activity can handle it,
 * starts the fallback intent for the same package instead.
 */
package com.torritia.common;

import android.content.ActivityNotFoundException;
import android.content.Context;

/**
 * Opens this app's store page.
 */
public final class MarketOpener {
    private final Context context;

    public MarketOpener(Context context) {
        this.context = context;
    }

    public void open() {
        try {
            context.startActivity(AppLinkIntents.createIntent(context.getPackageName()));
        } catch (ActivityNotFoundException e) {
            context.startActivity(AppLinkIntents.createFallbackIntent(context.getPackageName()));
        }
    }
}
