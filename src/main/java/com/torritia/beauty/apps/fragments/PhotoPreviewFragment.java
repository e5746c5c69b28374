/*
 * Shows the photo just taken, sized like the camera screen, with a confirm bar below it.
 * onActivityCreated sizes the photo view and bottom bar and then starts PhotoLoadTask on a new
 * thread. decodePhoto turns the file at AppState.photoPath into a screen-width bitmap, rotated
 * and, for the front camera, mirrored, using the path and facing that CameraCallbackAdapter
 * stored.
 */
package com.torritia.beauty.apps.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torritia.common.DisplayUtils;
import com.torritia.common.ToastUtils;
import com.torritia.analytics.AnalyticsTracker;
import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.camera.CameraFacing;
import com.torritia.beauty.apps.settings.AppState;
import com.torritia.beauty.apps.util.BitmapLoader;
import com.torritia.beauty.apps.util.BitmapOrientation;
import com.torritia.beauty.apps.ui.CameraConfirmLayout;
import com.torritia.beauty.apps.ui.CameraConfirmListener;

import java.io.File;

public class PhotoPreviewFragment extends BaseFragment
{
	//预览背景图片
	ImageView photoView;
	//预览背景图片bitmap
	Bitmap photo;
	//预览返回、操作layout
	private CameraConfirmLayout confirmLayout;
	/**
	 * Passed to confirmLayout during onActivityCreated, so setConfirmListener must be called
	 * before then to take effect.
	 */
	private CameraConfirmListener confirmListener;
	//处理加载preview图片消息的handler
	Handler handler = new PhotoHandler(this);

	@Override
	protected final int getLayoutId()
	{
		return R.layout.photo_preview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// A failed inflate left no view to bind.
		if (inflateFailed)
		{
			return;
		}

		//初始化confirmLayout
		confirmLayout = (CameraConfirmLayout) getView().findViewById(R.id.camera_confirm);
		confirmLayout.setListener(confirmListener);

		photoView = (ImageView) getView().findViewById(R.id.photo_preview);

		//预览布局，显示全屏，上下移动
		int screenWidth = DisplayUtils.getScreenWidth(activity);
		int previewHeight = screenWidth * 4 / 3;
		int margin = DisplayUtils.getScreenHeight(activity) - previewHeight;

		//margin大于100dp时，底部高度固定为100dp，否则至少为80dp
		int bottomHeight = margin;
		int previewTop = 0;
		// Unlike the camera screen, previewTop here is the photo's top edge. E.g. 1080x1920 at 3
		// px per dp: preview 1440, margin 480 is above 300, so the bar is 300 and the top is 1920
		// - 300 - 1440 = 180. Otherwise the photo sits at the top and the bar is the margin,
		// raised to 80 dp if smaller.
		if (margin > DisplayUtils.dpToPx(activity, 100))
		{
			//底部方向，预留空间，方便confirm操作
			bottomHeight = DisplayUtils.dpToPx(activity, 100);
			previewTop = DisplayUtils.getScreenHeight(activity) - bottomHeight - previewHeight;
		}
		else
		{
			if (margin < DisplayUtils.dpToPx(activity, 80))
			{
				bottomHeight = DisplayUtils.dpToPx(activity, 80);
			}
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
		params.topMargin = previewTop;
		params.width = screenWidth;
		params.height = previewHeight;
		photoView.setLayoutParams(params);

		RelativeLayout bottomLayout = (RelativeLayout) getView().findViewById(R.id.bottom_layout);
		params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
		params.height = bottomHeight;

		bottomLayout.setLayoutParams(params);

		//加载背景图片bitmap
		Thread thread = new Thread(new PhotoLoadTask(this));
		thread.start();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		AnalyticsTracker.trackScreenAll(activity, "PhotoPreview");
	}

	/**
	 * Returns null, after a toast, when the file yields no bitmap, and null after freeing working
	 * bitmaps when decoding throws; otherwise it returns the rotated, possibly mirrored bitmap.
	 */
	final Bitmap decodePhoto()
	{
		Bitmap bitmap = null;
		Bitmap result = null;

		try
		{
			bitmap = BitmapLoader.loadBitmap(activity, Uri.fromFile(new File(AppState.photoPath)), DisplayUtils.getScreenWidth(activity), false);

			if (bitmap == null)
			{
				ToastUtils.show(activity, getString(R.string.error_text));

				return null;
			}

			bitmap = BitmapOrientation.rotateByExif(bitmap, AppState.photoPath);

			//前置摄像头拍摄的照片需要镜像处理
			if (AppState.cameraFacing == CameraFacing.FRONT_CAMERA)
			{
				result = BitmapLoader.mirror(bitmap);
				// mirror may hand back the same bitmap or null; only a distinct new bitmap
				// replaces the original, which is then recycled.
				if (result != null && result != bitmap)
				{
					bitmap.recycle();

					bitmap = result;
				}
				result = null;
			}

			// result is null here, so the finally block leaves the returned bitmap alone.
			return bitmap;
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();

			// On out-of-memory or any exception both working bitmaps are freed and null is
			// returned, after the finally block calls System.gc.
			BitmapLoader.recycle(bitmap);
			BitmapLoader.recycle(result);
			result = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();

			BitmapLoader.recycle(bitmap);
			BitmapLoader.recycle(result);
			result = null;
		}
		finally
		{
			BitmapLoader.recycle(result);

			System.gc();
		}

		return null;
	}

	public final void setConfirmListener(CameraConfirmListener listener)
	{
		this.confirmListener = listener;
	}

}
