/*
 * Hides the focus marker with a fade-out, posted 300 ms after a tap; while the controller is still
 * focusing it does nothing and the marker stays shown.
 */
package com.torritia.beauty.apps.fragments;

import android.view.View;

final class HideFocusTask implements Runnable
{
	final CameraPreviewFragment fragment;

	HideFocusTask(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (fragment.cameraController != null && !fragment.cameraController.isFocusing())
		{
			fragment.focusView.setVisibility(View.GONE);
			fragment.focusView.startAnimation(fragment.fadeOutAnimation);
		}
	}

}
