/*
 * Hides the zoom controls with a fade-out; callers post it three seconds after zoom input and
 * remove it while zoom is being changed.
 */
package com.torritia.beauty.apps.fragments;

import android.view.View;

final class HideZoomTask implements Runnable
{
	final CameraPreviewFragment fragment;

	HideZoomTask(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.zoomLayout.setVisibility(View.GONE);
		fragment.zoomLayout.startAnimation(fragment.fadeOutAnimation);
	}

}
