/*
 * Caches a date format row's title and checkbox views so a recycled row can be rebound without
 * looking them up again.
 */
package com.torritia.beauty.apps.dialogs;

import android.widget.CheckBox;
import android.widget.TextView;

final class DateFormatViewHolder {
    TextView titleView;
    CheckBox checkBox;
    final DateFormatAdapter adapter;

    DateFormatViewHolder(final DateFormatAdapter adapter) {
        this.adapter = adapter;
    }
}
