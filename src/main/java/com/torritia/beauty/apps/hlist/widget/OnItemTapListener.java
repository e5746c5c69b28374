package com.torritia.beauty.apps.hlist.widget;

/**
 * Told onItemTap(index) when the user taps an item; a scroll chooses nothing.
 */
public interface OnItemTapListener {
    /**
     * index is the tapped item's adapter position.
     */
    void onItemTap(int index);
}
