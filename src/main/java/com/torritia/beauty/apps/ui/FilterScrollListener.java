/*
 * Handles taps on a FilterLayout's list by updating the shared selection, adapter and scroll
 * position, then notifying the FilterChangeListener.
 */
package com.torritia.beauty.apps.ui;

import com.torritia.beauty.apps.hlist.widget.OnItemTapListener;

final class FilterScrollListener implements OnItemTapListener {

	final FilterLayout layout;

	FilterScrollListener(final FilterLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onItemTap(final int index) {
		// While the listener blocks selection, a tap changes neither the index nor the adapter.
		if (layout.listener != null && layout.listener.isSelectionBlocked()) {
			return;
		}

		// Re-tapping the item that is already selected does nothing, so onFilterSelected fires
		// only when the selection changes.
		if (layout.selectedIndex != index) {
			layout.selectedIndex = index;

			layout.adapter.setSelected(layout.selectedIndex);
			layout.adapter.notifyDataSetChanged();

			// A tap on the first or second visible item scrolls back one position, and any other
			// tap scrolls forward one; for example, with first visible 3, a tap on 4 scrolls to 3.
			if (layout.listView.getFirstVisiblePosition() + 1 == index
					|| layout.listView.getFirstVisiblePosition() == index) {
				layout.listView.smoothScrollToPosition(index - 1);
			} else {
				layout.listView.smoothScrollToPosition(index + 1);
			}

			if (layout.listener != null) {
				layout.listener.onFilterSelected(index);
			}
		}
	}
}
