/*
 * Lets the zoom seekbar drive the camera and blocks the shutter while the seekbar is dragged.
 */
package com.torritia.beauty.apps.fragments;

import android.widget.SeekBar;

import com.torritia.analytics.AnalyticsTracker;

final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final CameraPreviewFragment fragment;

	ZoomSeekBarListener(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only user drags set the zoom; setProgress calls from the repeaters and the pinch code
		// are ignored here.
		if (fromUser)
		{
			AnalyticsTracker.trackEvent(fragment.activity, "CameraPreview", "ZoomSeekBar", "");

			fragment.zoomLevel = progress;
			//调整zoom
			if (fragment.cameraController != null)
			{
				fragment.cameraController.setZoom(fragment.zoomLevel);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		//删除隐藏zoom widget task
		fragment.handler.removeCallbacks(fragment.hideZoomTask);

		// Removing the pending task keeps capture off for the whole drag; onStopTrackingTouch
		// reposts it to run one second later.
		fragment.handler.removeCallbacks(fragment.enableCaptureTask);
		fragment.captureReady = false;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		fragment.handler.postDelayed(fragment.hideZoomTask, 3000);
		fragment.handler.postDelayed(fragment.enableCaptureTask, 1000);
	}

}
