/*
 * Posted with a delay by the preview code; when run, it lets the shutter capture again.
 */
package com.torritia.beauty.apps.fragments;

final class EnableCaptureTask implements Runnable
{
	final CameraPreviewFragment fragment;

	EnableCaptureTask(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.captureReady = true;
	}

}
