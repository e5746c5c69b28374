/*
 * Caches a row's title and detail text views for SettingsAdapter.
 */
package com.torritia.beauty.apps;

import android.widget.TextView;

final class TextHolder
{
  final SettingsAdapter owner;

  TextView titleView, detailView;

  TextHolder(SettingsAdapter adapter) {
    owner = adapter;
  }
}
