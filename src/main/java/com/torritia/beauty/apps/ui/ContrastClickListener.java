/*
 * Forwards a click to the owning ColorSetLayout's listener as onContrast, and ignores it while no
 * listener is set.
 */
package com.torritia.beauty.apps.ui;

import android.view.View;

final class ContrastClickListener implements View.OnClickListener {

	final ColorSetLayout layout;

	ContrastClickListener(final ColorSetLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View v) {
		if (layout.listener != null) {
			layout.listener.onContrast();
		}
	}
}
