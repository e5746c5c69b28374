package com.torritia.beauty.apps.ui;

import android.view.ViewTreeObserver;

/**
 * Places the value text over the thumb once the widths are known, then stops listening.
 */
final class SeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SeekBarWithTextView view;

	SeekBarLayoutListener(final SeekBarWithTextView view) {
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		// Removed first, so this runs once and later layouts do not move the text.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		view.updateThumbPosition();
	}
}
