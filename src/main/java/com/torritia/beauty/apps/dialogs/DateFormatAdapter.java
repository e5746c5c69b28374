/*
 * Supplies the rows of the date format list, one per string. Each row has a title and a checkbox,
 * and only the row at the dialog's selectedIndex is checked. A row is inflated once and then
 * reused through a DateFormatViewHolder kept as the view's tag.
 */
package com.torritia.beauty.apps.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritia.beauty.apps.R;

import java.util.ArrayList;

final class DateFormatAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private Context context;
    final DateFormatDialog dialog;

    /**
     * The list is stored as given. A null list gives zero rows, so getView is never asked for a
     * position.
     */
    public DateFormatAdapter(final DateFormatDialog dialog, final ArrayList items, final Context context) {
        super();
        this.dialog = dialog;
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() { return items != null ? items.size() : 0; }

    @Override
    public final Object getItem(final int position) { return items != null ? items.get(position) : null; }

    @Override
    public final long getItemId(final int position) { return position; }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final DateFormatViewHolder holder;
        // A row is inflated only when the list has no recycled view to offer. A recycled row takes
        // its holder from the tag instead of looking up its children again.
        if (view == null) {
            view = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.date_format_list_item, null);
            final TextView titleView = (TextView) view.findViewById(R.id.list_item_title);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.list_item_checkbox);
            holder = new DateFormatViewHolder(this);
            holder.titleView = titleView;
            holder.checkBox = checkBox;
            view.setTag(holder);
        } else holder = (DateFormatViewHolder) view.getTag();

        final String text = this.items.get(position);
        holder.titleView.setText(text);
        // selectedIndex is read from the dialog on every bind. For example, with selectedIndex 2
        // only the third row is checked, and an index outside the list checks no row.
        holder.checkBox.setChecked(position == dialog.selectedIndex);
        return view;
    }
}
