/*
 * While zoomHeld is true, lowers the zoom one level every 100 ms, never below 0, and removes
 * itself before reposting so only one copy stays queued.
 */
package com.torritia.beauty.apps.fragments;

final class ZoomOutRepeater implements Runnable
{
	final CameraPreviewFragment fragment;

	ZoomOutRepeater(CameraPreviewFragment fragment)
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
				fragment.handler.removeCallbacks(fragment.hideZoomTask);

				if (fragment.zoomLevel > 0)
				{
					fragment.zoomLevel -= 1;
					fragment.zoomSeekBar.setProgress(fragment.zoomLevel);

					fragment.cameraController.setZoom(fragment.zoomLevel);
				}

				fragment.handler.postDelayed(fragment.hideZoomTask, 3000);
			}

			fragment.handler.removeCallbacks(fragment.zoomOutTask);
			fragment.handler.postDelayed(fragment.zoomOutTask, 100);
		}
	}

}
