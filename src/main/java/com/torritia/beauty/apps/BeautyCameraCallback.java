/*
 * Filter strip callback that passes the chosen filter type to the activity and refuses selections
 * while pendingRefresh is set, which the draw listeners raise before a GPU draw and clear after
 * it.
 */
package com.torritia.beauty.apps;

import com.torritia.beauty.apps.ui.FilterChangeListener;

final class BeautyCameraCallback
  implements FilterChangeListener
{
  final BeautyCameraActivity activity;

  BeautyCameraCallback(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final boolean isSelectionBlocked()
  {
    return this.activity.pendingRefresh;
  }

  @Override
  public final void onFilterSelected(int filterType)
  {
    this.activity.setFilterType(filterType);
  }
}
