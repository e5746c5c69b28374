/*
 * Forwards a tap on a list row to the dialog's listener, passing the dialog and the tapped
 * position as the which argument. It neither dismisses the dialog nor changes selectedIndex.
 */
package com.torritia.beauty.apps.dialogs;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final DateFormatDialog dialog;

    ItemClickForwarder(final DateFormatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (dialog.listener != null) {
            dialog.listener.onClick(dialog, position);
        }
    }
}
