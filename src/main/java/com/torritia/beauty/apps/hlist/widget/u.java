package com.torritia.beauty.apps.hlist.widget;

/**
 * Told a(index) when an item is chosen by scrolling to it or tapping it.
 */
public interface u {
    void a(int index);
}
