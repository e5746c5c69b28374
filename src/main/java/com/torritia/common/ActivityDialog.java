/*
 * Shows a modal error message whose only button closes the given activity.
 */
package com.torritia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torritia.beauty.apps.R;

/**
 * Tells the user a screen could not be shown, then closes that screen.
 */
public final class ActivityDialog {
    private final Activity activity;

    public ActivityDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Not cancelable, so Back or a touch outside cannot dismiss it, and only OK can close it,
        // which always finishes the activity.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.screen_error)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first keeps the dialog from outliving the activity's window.
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
