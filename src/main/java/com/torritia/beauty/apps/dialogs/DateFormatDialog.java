/*
 * Shows a titled list of date formats to choose from. The constructor copies the array into a list
 * and keeps the initial selection and the click listener. onCreate wires the list to a
 * DateFormatAdapter, which reads selectedIndex to place the checkmark, and to an
 * ItemClickForwarder, which passes each tap to the listener.
 */
package com.torritia.beauty.apps.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torritia.beauty.apps.R;

import java.util.ArrayList;

public final class DateFormatDialog extends BaseDialog {
    private ArrayList<String> items;
    /**
     * Package-visible so DateFormatAdapter can read it when deciding which row is checked.
     */
    int selectedIndex;
    DialogInterface.OnClickListener listener;
    private ListView listView;

    public DateFormatDialog(final Context context, final String[] items, final int selectedIndex, final DialogInterface.OnClickListener listener) {
        super(context);
        final ArrayList<String> list = new ArrayList<String>();
        // Copies the array element by element, so a null array throws here.
        for (int i = 0; i < items.length; ++i) list.add(items[i]);
        this.items = list;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_format_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(getMessage());
        listView = (ListView) findViewById(R.id.date_fomat_list);
        final DateFormatAdapter adapter = new DateFormatAdapter(this, this.items, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickForwarder(this));
        // Scrolls the list so the initially selected row is in view.
        listView.setSelection(selectedIndex);
    }
}
