package com.torritia.beauty.apps.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zooms step by step while a zoom button is held: a press starts its repeater, a release stops it.
 */
abstract class ZoomTouchListener implements View.OnTouchListener
{
	final CameraPreviewFragment fragment;

	private final Runnable repeater;

	ZoomTouchListener(CameraPreviewFragment fragment, Runnable repeater)
	{
		this.fragment = fragment;
		this.repeater = repeater;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Set before posting, so the flag is already true when the repeater first runs.
				fragment.zoomHeld = true;
				fragment.handler.post(repeater);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				fragment.zoomHeld = false;
				// Removes pending runs only; a run already under way still finishes.
				fragment.handler.removeCallbacks(repeater);
				break;
			default:
				break;
		}

		// Always consumes the event, so this view also receives the release that stops zooming.
		return true;
	}

}
