/*
 * Forwards a click to the owning CameraConfirmLayout's listener as onConfirm, and ignores it while
 * no listener is set.
 */
package com.torritia.beauty.apps.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final CameraConfirmLayout layout;

	ConfirmClickListener(final CameraConfirmLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View v) {
		if (layout.listener != null) {
			layout.listener.onConfirm();
		}
	}
}
