/*
 * Holds a filter row's thumbnail, selection cover and name views, stored as the row's tag by
 * FilterAdapter.
 */
package com.torritia.beauty.apps.filters;

import android.widget.ImageView;
import android.widget.TextView;

final class ThumbHolder {
    public ImageView thumb;
    public ImageView cover;
    public TextView nameView;
}
