package com.torritia.beauty.apps.hlist.widget;

/**
 * Told a(index) when the user taps an item; a scroll chooses nothing.
 */
public interface u {
    void a(int index);
}
