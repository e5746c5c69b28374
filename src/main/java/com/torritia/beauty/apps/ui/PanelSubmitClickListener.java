package com.torritia.beauty.apps.ui;

import android.view.View;

/**
 * Closes the panel and confirms; a null listener makes the click a no-op.
 */
final class PanelSubmitClickListener implements View.OnClickListener {

	final SeekBarPanel panel;

	PanelSubmitClickListener(final SeekBarPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(final View v) {
		if (panel.listener != null) {
			// onClose always comes before onConfirm, so confirming runs after the close.
			panel.listener.onClose();
			panel.listener.onConfirm();
		}
	}
}
