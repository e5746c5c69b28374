/*
 * Closes the rate dialog, then opens the app market through MarketOpener using the dialog's
 * context. It serves both the five star and feedback buttons.
 */
package com.torritia.beauty.apps.dialogs;

import android.view.View;

import com.torritia.common.MarketOpener;

final class FeedbackClickListener implements View.OnClickListener {
    final RateDialog dialog;

    FeedbackClickListener(final RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
        new MarketOpener(dialog.getContext()).open();
    }
}
