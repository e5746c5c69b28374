package com.torritia.beauty.apps.ui;

/**
 * isSelectionBlocked is checked before every scroll-driven selection change.
 */
public interface FilterChangeListener {
	void onFilterSelected(int index);

	boolean isSelectionBlocked();
}
