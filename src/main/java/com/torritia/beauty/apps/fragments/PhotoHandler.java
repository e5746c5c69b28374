package com.torritia.beauty.apps.fragments;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the decoded photo on the main thread; a failed decode leaves the view empty.
 */
final class PhotoHandler extends Handler
{
	final PhotoPreviewFragment fragment;

	PhotoHandler(PhotoPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		Bitmap bitmap = (Bitmap) msg.obj;
		// A null bitmap, or a view that is already gone, leaves fragment.photo unchanged.
		if (bitmap != null && fragment.photoView != null)
		{
			fragment.photo = bitmap;
			fragment.photoView.setImageBitmap(bitmap);
		}
	}

}
