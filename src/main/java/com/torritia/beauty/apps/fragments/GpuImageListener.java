/*
 * When the GPU preview starts, ends a camera switch so the switch button works again, and
 * re-enables capture one second later.
 */
package com.torritia.beauty.apps.fragments;

import jp.co.cyberagent.android.gpuimage.CameraListener;

final class GpuImageListener implements CameraListener
{
	final CameraPreviewFragment fragment;

	GpuImageListener(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onPreviewStarted()
	{
		fragment.switchingCamera = false;

		fragment.handler.postDelayed(fragment.enableCaptureTask, 1000);
	}

}
