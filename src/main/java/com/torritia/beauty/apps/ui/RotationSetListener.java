package com.torritia.beauty.apps.ui;

/**
 * Callbacks for the rotation buttons, one per button.
 */
public interface RotationSetListener {
	/**
	 * Called from the buttons' click handlers, on the main thread.
	 */
	void onRotateRight();

	void onRotateLeft();

	void onFlipHorizontal();

	void onFlipVertical();
}
