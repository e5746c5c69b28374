/*
 * A handler bound to CameraPreviewFragment that handles no messages itself; the fragment's code
 * uses it to post and remove delayed Runnable tasks.
 */
package com.torritia.beauty.apps.fragments;

import android.os.Handler;
import android.os.Message;

final class PreviewHandler extends Handler
{
	final CameraPreviewFragment fragment;

	PreviewHandler(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		
	}

}
