package com.torritia.beauty.apps.hlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * Horizontal list: a(adapter) fills it, b(position) scrolls to a position, u() is the first
 * visible position, and its u listener hears of items the user chooses. A scroll that b() starts
 * is not reported as a choice.
 */
public class HListView extends Gallery implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private u listener;
    private int scrollingTo = INVALID_POSITION;

    public HListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setCallbackDuringFling(false);
        setOnItemClickListener(this);
        setOnItemSelectedListener(this);
    }

    public final void a(final SpinnerAdapter adapter) {
        setAdapter(adapter);
    }

    public final void a(final u listener) {
        this.listener = listener;
    }

    public final void b(final int position) {
        final int target = Math.max(0, Math.min(getCount() - 1, position));
        if (target != getSelectedItemPosition()) {
            scrollingTo = target;
            setSelection(target, true);
        }
    }

    public final int u() {
        return getFirstVisiblePosition();
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        choose(position);
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (position == scrollingTo) {
            scrollingTo = INVALID_POSITION;
            return;
        }
        choose(position);
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }

    private void choose(final int position) {
        if (listener != null) {
            listener.a(position);
        }
    }
}
