/*
 * Callbacks fired by CameraConfirmLayout's reshot, confirm and cancel buttons.
 */
package com.torritia.beauty.apps.ui;

public interface CameraConfirmListener {
	void onReshot();

	void onConfirm();

	void onCancel();
}
