/*
 * Caches the icon, title and detail views of one settings row so getView need not look them up
 * again.
 */
package com.torritia.beauty.apps;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingsItemHolder
{
  final SettingsListAdapter owner;

  ImageView iconView;

  TextView titleView, detailView;

  SettingsItemHolder(SettingsListAdapter settingsListAdapter) {
    this.owner = settingsListAdapter;
  }
}
