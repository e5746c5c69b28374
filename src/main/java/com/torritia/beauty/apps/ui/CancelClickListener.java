/*
 * Forwards a click to the owning CameraConfirmLayout's listener as onCancel, and ignores it while
 * no listener is set.
 */
package com.torritia.beauty.apps.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final CameraConfirmLayout layout;

	CancelClickListener(final CameraConfirmLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View v) {
		if (layout.listener != null) {
			layout.listener.onCancel();
		}
	}
}
