/*
 * While zoomHeld is true, raises the zoom one level every 100 ms up to the controller's maximum,
 * keeps the seekbar in step, and holds off hiding the zoom controls until three seconds after the
 * last step.
 */
package com.torritia.beauty.apps.fragments;

final class ZoomInRepeater implements Runnable
{
	final CameraPreviewFragment fragment;

	ZoomInRepeater(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (fragment.zoomHeld)
		{
			if (fragment.cameraController != null)
			{
				//不隐藏zoom widget
				fragment.handler.removeCallbacks(fragment.hideZoomTask);

				if (fragment.zoomLevel < fragment.cameraController.getMaxZoom())
				{
					fragment.zoomLevel += 1;
					fragment.zoomSeekBar.setProgress(fragment.zoomLevel);

					fragment.cameraController.setZoom(fragment.zoomLevel);
				}

				fragment.handler.postDelayed(fragment.hideZoomTask, 3000);
			}

			// Removing before reposting keeps at most one copy queued.
			fragment.handler.removeCallbacks(fragment.zoomInTask);
			fragment.handler.postDelayed(fragment.zoomInTask, 100);
		}
	}

}
