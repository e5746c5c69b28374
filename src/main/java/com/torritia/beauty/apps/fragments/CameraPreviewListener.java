package com.torritia.beauty.apps.fragments;

/**
 * Told when the camera preview has taken a photo.
 */
public interface CameraPreviewListener
{
	/**
	 * Carries no photo data; it only signals that one was taken.
	 */
	void onPhotoTaken();
}
