package com.torritia.beauty.apps.ui;

/**
 * Callbacks for the slider panel's buttons: both close it, and submit also confirms.
 */
public interface SeekBarPanelListener {
	void onClose();

	/**
	 * Called only right after onClose, from the submit button.
	 */
	void onConfirm();
}
