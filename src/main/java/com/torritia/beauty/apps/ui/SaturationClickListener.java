/*
 * Forwards a click to the owning ColorSetLayout's listener as onSaturation, and ignores it while
 * no listener is set.
 */
package com.torritia.beauty.apps.ui;

import android.view.View;

final class SaturationClickListener implements View.OnClickListener {

	final ColorSetLayout layout;

	SaturationClickListener(final ColorSetLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View v) {
		if (layout.listener != null) {
			layout.listener.onSaturation();
		}
	}
}
