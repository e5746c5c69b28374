/*
 * Stand-in for the exit-promotion library. No promotion service is reached from this build: the
 * promotion is a plain dialog for one placeholder app, which opens the app's store link when it
 * is followed and reports a close or a click to the listener.
 */
package com.cc.promote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class ExitPromote {
    static final String URL = "market://details?id=com.example.recommended";

    private ExitPromote() {
    }

    public static AlertDialog show(final Activity activity, final PromoteListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle("Recommended app")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        listener.onAppClicked(URL);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClosed();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
