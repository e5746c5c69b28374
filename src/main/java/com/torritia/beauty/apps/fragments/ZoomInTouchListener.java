package com.torritia.beauty.apps.fragments;

/**
 * Zooms in step by step while the button is held.
 */
final class ZoomInTouchListener extends ZoomTouchListener
{
	ZoomInTouchListener(CameraPreviewFragment fragment)
	{
		// Repeats the fragment's zoomInTask while the button stays pressed.
		super(fragment, fragment.zoomInTask);
	}

}
