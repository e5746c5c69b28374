package com.torritia.beauty.apps.ui;

import android.view.View;

/**
 * Forwards rotate-right clicks; a null listener makes the click a no-op.
 */
final class RotateRightClickListener implements View.OnClickListener {

	final RotationSetLayout layout;

	RotateRightClickListener(final RotationSetLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View v) {
		// The listener is read on each click, so one set later still receives clicks.
		if (layout.listener != null) {
			layout.listener.onRotateRight();
		}
	}
}
