/*
 * Handles the rate dialog's no button by only dismissing the dialog, leaving stored preferences
 * untouched.
 */
package com.torritia.beauty.apps.dialogs;

import android.view.View;

final class NoClickListener implements View.OnClickListener {
    final RateDialog dialog;

    NoClickListener(final RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
