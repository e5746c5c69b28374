/*
 * Forwards a click to the owning CameraConfirmLayout's listener as onReshot, and ignores it while
 * no listener is set.
 */
package com.torritia.beauty.apps.ui;

import android.view.View;

final class ReshotClickListener implements View.OnClickListener {

	final CameraConfirmLayout layout;

	ReshotClickListener(final CameraConfirmLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View v) {
		if (layout.listener != null) {
			layout.listener.onReshot();
		}
	}
}
