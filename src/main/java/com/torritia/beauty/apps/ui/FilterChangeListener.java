package com.torritia.beauty.apps.ui;

/**
 * isSelectionBlocked is checked before every tap-driven selection change.
 */
public interface FilterChangeListener {
	void onFilterSelected(int index);

	boolean isSelectionBlocked();
}
