package com.torritia.beauty.apps.fragments;

import android.os.Message;

/**
 * Decodes the photo off the main thread and hands it to the fragment's handler.
 */
final class PhotoLoadTask implements Runnable
{
	final PhotoPreviewFragment fragment;

	PhotoLoadTask(PhotoPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		Message message = Message.obtain();
		// Runs on the thread that runs this task. The result is always sent, null included.
		message.obj = fragment.decodePhoto();
		fragment.handler.sendMessage(message);
	}

}
