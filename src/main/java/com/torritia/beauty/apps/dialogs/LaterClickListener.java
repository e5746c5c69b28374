/*
 * Handles the rate dialog's later button. It closes the dialog, then writes 0 to the ACCESS_COUNT
 * integer in the private preferences file named after the package.
 */
package com.torritia.beauty.apps.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class LaterClickListener implements View.OnClickListener {
    final RateDialog dialog;

    LaterClickListener(final RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
        // Reset the access counter so the rate dialog is shown again later
        final SharedPreferences.Editor sps = dialog.getContext()
                .getSharedPreferences(dialog.getContext().getPackageName(), Context.MODE_PRIVATE)
                .edit();
        sps.putInt("ACCESS_COUNT", 0);
        // commit writes synchronously on the calling thread and returns only after the value is
        // stored.
        sps.commit();
    }
}
