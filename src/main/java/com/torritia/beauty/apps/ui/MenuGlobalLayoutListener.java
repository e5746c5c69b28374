/*
 * MenuLayout.selectMenuItem uses this to place its indicator image after a layout pass, once view
 * positions and widths are known.
 */
package com.torritia.beauty.apps.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Centres the indicator under the given view once it is laid out, then stops listening.
 */
final class MenuGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MenuLayout layout;

	private final View view;

	MenuGlobalLayoutListener(final MenuLayout layout, final View view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		// Removing itself first makes the listener fire once; otherwise every later layout pass
		// would run it again.
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.indicatorView
				.getLayoutParams();
		// Example: a button at left 100 with width 80 and an indicator 20 wide gives a left margin
		// of 130.
		params.leftMargin = view.getLeft() + view.getWidth() / 2 - layout.indicatorView.getWidth() / 2;

		layout.indicatorView.setLayoutParams(params);
	}
}
