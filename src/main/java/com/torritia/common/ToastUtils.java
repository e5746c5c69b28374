/*
 * Posts every toast to the main looper, so a caller on a worker thread can still show text. The
 * resource-id overload resolves its string on the calling thread first.
 */
package com.torritia.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whichever thread asks.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(final Context context, final String text) {
        // A new main-looper Handler is made on each call, and the toast appears only after show
        // has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(Context context, int textId) {
        show(context, context.getString(textId));
    }
}
