/*
 * Relays capture results into CameraPreviewFragment: a taken photo stores its path and the camera
 * facing in AppState, clears capturing and notifies the listener, while an error reopens the
 * camera and clears capturing.
 */
package com.torritia.beauty.apps.fragments;

import com.torritia.beauty.apps.camera.CaptureCallback;
import com.torritia.beauty.apps.settings.AppState;

final class CameraCallbackAdapter implements CaptureCallback
{
	final CameraPreviewFragment fragment;

	CameraCallbackAdapter(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onCaptured(String path)
	{
		AppState.photoPath = path;
		AppState.cameraFacing = fragment.cameraFacing;

		fragment.capturing = false;

		if (fragment.listener != null)
		{
			fragment.listener.onPhotoTaken();
		}
	}

	@Override
	public final void onCameraError()
	{
		// Releasing first frees the failed controller before openCamera builds a new one.
		fragment.releaseCamera();

		fragment.openCamera();

		fragment.capturing = false;

		if (fragment.listener != null)
		{
			CameraPreviewListener listener = fragment.listener;
		}
	}

}
