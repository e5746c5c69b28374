/*
 * Forwards a click to the owning RotationSetLayout's listener as onRotateLeft, and ignores it
 * while no listener is set.
 */
package com.torritia.beauty.apps.ui;

import android.view.View;

final class RotateLeftClickListener implements View.OnClickListener {

	final RotationSetLayout layout;

	RotateLeftClickListener(final RotationSetLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View v) {
		if (layout.listener != null) {
			layout.listener.onRotateLeft();
		}
	}
}
