package com.torritia.beauty.apps.hlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Horizontal list: smoothScrollToPosition(position) scrolls to a position, and its
 * OnItemTapListener hears of the items the user taps. A scroll, whether smoothScrollToPosition()
 * or a fling, chooses nothing. A tap makes no scroll of its own, and every item is drawn at full
 * alpha, so only the item's cover marks the choice.
 */
public class HListView extends Gallery implements AdapterView.OnItemClickListener {
    private OnItemTapListener listener;

    public HListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Taps come through the Gallery's item click and are passed on to the tap listener.
        setOnItemClickListener(this);
        // Unselected items keep full alpha, so the selection is never shown by fading.
        setUnselectedAlpha(1f);
    }

    public final void setOnItemTapListener(final OnItemTapListener listener) {
        this.listener = listener;
    }

    public final void smoothScrollToPosition(final int position) {
        // Clamped into range, e.g. 12 in a list of 10 goes to 9.
        final int target = Math.max(0, Math.min(getCount() - 1, position));
        // Skipped when already there, so no scroll starts.
        if (target != getSelectedItemPosition()) {
            setSelection(target, true);
        }
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        // Replaces Gallery's own tap handling, so a tap reports the item without scrolling to it.
        final int position = pointToPosition((int) e.getX(), (int) e.getY());
        if (position == INVALID_POSITION) {
            // A tap that hits no item reports nothing.
            return false;
        }
        performItemClick(getChildAt(position - getFirstVisiblePosition()), position, getItemIdAtPosition(position));
        return true;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (listener != null) {
            listener.onItemTap(position);
        }
    }
}
