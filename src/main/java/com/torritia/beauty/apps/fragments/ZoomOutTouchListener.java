package com.torritia.beauty.apps.fragments;

/**
 * Zooms out step by step while the button is held.
 */
final class ZoomOutTouchListener extends ZoomTouchListener
{
	ZoomOutTouchListener(CameraPreviewFragment fragment)
	{
		// Repeats the fragment's zoomOutTask while the button stays pressed.
		super(fragment, fragment.zoomOutTask);
	}

}
