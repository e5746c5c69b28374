package com.torritia.beauty.apps.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zooms in step by step while the button is held.
 */
final class ZoomInTouchListener implements View.OnTouchListener
{
	final CameraPreviewFragment fragment;

	ZoomInTouchListener(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				fragment.zoomHeld = true;
				fragment.handler.post(fragment.zoomInTask);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				fragment.zoomHeld = false;
				fragment.handler.removeCallbacks(fragment.zoomInTask);
				break;
			default:
				break;
		}

		return true;
	}

}
