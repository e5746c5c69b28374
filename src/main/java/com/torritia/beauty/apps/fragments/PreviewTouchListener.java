/*
 * Turns touches on the camera area into focus, pinch zoom and shutter blocking. A touch down
 * blocks capture, a second finger starts a pinch measured against the starting finger distance and
 * zoom level, and the final lift either focuses at the tap point or, after a pinch, just resets
 * pinchActive. Lifting fingers re-enables capture after a delay through the fragment's handler.
 */
package com.torritia.beauty.apps.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class PreviewTouchListener implements View.OnTouchListener
{
	private int startZoomLevel;
	private float pinchStartDistance;
	/**
	 * Is 1 from a second finger down until the final lift; while it is 1, moves change the zoom
	 * and the final lift skips focusing.
	 */
	private int pinchActive;

	final CameraPreviewFragment fragment;

	PreviewTouchListener(CameraPreviewFragment fragment)
	{
		this.fragment = fragment;

		pinchStartDistance = 1;
		pinchActive = 0;
		startZoomLevel = 0;
	}

	/**
	 * Straight-line distance between the first two pointers, e.g. fingers 30 and 40 px apart give
	 * 50.
	 */
	private static float pinchDistance(final MotionEvent event)
	{
		final float x = event.getX(0) - event.getX(1);
		final float y = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		//按下操作，手指第一次接触屏幕事件
		case MotionEvent.ACTION_DOWN:
			// The shutter is blocked from the first touch and comes back through the delayed
			// enableCaptureTask posted when fingers lift.
			if (fragment.cameraController != null)
			{
				//取消掉自动聚焦模式
				if (!fragment.cameraController.isFocusing())
				{
					if (fragment.cameraController != null)
					{
						fragment.cameraController.cancelFocus();
					}
				}
			}

			//拍摄暂时不可用
			fragment.captureReady = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (fragment.cameraController != null)
			{
				pinchStartDistance = pinchDistance(event);
				pinchActive = 1;
				startZoomLevel = fragment.cameraController.getZoom();

				if (fragment.cameraController.isZoomSupported())
				{
					fragment.zoomLayout.setVisibility(View.VISIBLE);
					fragment.zoomLayout.startAnimation(fragment.fadeInAnimation);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (fragment.cameraController != null && fragment.cameraController.isZoomSupported())
			{
				fragment.handler.postDelayed(fragment.hideZoomTask, 3000);
			}

			//延时拍摄可用
			fragment.handler.postDelayed(fragment.enableCaptureTask, 2000);
			break;
		case MotionEvent.ACTION_MOVE:
			if (fragment.cameraController != null && pinchActive == 1)
			{
				if (fragment.cameraController.isZoomSupported() && event.getPointerCount() >= 2)
				{
					// Zoom moves by a tenth of the range for each whole ratio past 1, e.g. max 30,
					// ratio 2 gives start plus 3 and ratio 1 leaves it. Pinching in divides
					// instead, so ratio 0.5 gives start minus 3.
					float pinchScale = pinchDistance(event) / pinchStartDistance;
					float step = fragment.cameraController.getMaxZoom() / 10f;
					float newZoom;
					if (pinchScale >= 1)
					{
						newZoom = startZoomLevel + step * (pinchScale - 1);
					}
					else
					{
						newZoom = startZoomLevel - step * (1 / pinchScale - 1);
					}

					// The float is truncated, e.g. max 30 and ratio 1.5 give start plus 1.5,
					// stored as start plus 1. The level is read back from the controller so
					// zoomLevel and the seekbar match what it holds.
					fragment.cameraController.setZoom((int) newZoom);

					fragment.zoomLevel = fragment.cameraController.getZoom();
					fragment.zoomSeekBar.setProgress(fragment.cameraController.getZoom());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			//触摸屏幕操作，进行聚焦
			if (fragment.cameraController != null)
			{
				//2s内多次触摸，只执行一次聚焦处理
				if (System.currentTimeMillis() - fragment.lastTouchTime <= 2000)
				{
					pinchActive = 0;

					return true;
				}

				// A lift that ends a pinch, or comes while the camera is busy or capturing, does
				// no focusing and leaves lastTouchTime unchanged.
				if (fragment.cameraController.isBusy() || fragment.capturing || pinchActive == 1)
				{
					pinchActive = 0;

					return false;
				}

				if (!fragment.cameraController.isFocusing())
				{
					fragment.focusView.setVisibility(View.VISIBLE);
					fragment.focusView.startAnimation(fragment.fadeInAnimation);

					float x = event.getX();
					float y = event.getY();

					fragment.cameraController.focusAt(x, y);

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.focusView.getLayoutParams();
					int width = fragment.focusView.getWidth();
					int height = fragment.focusView.getHeight();
					// Centres the marker on the touch, e.g. a touch at (500, 800) with a 120x120
					// marker gives margins 440 and 740.
					params.leftMargin = (int) (x - width / 2);
					params.topMargin = (int) (y - height / 2);

					fragment.focusView.setLayoutParams(params);

					fragment.handler.postDelayed(fragment.hideFocusTask, 300);
				}

				if (fragment.cameraController.isZoomSupported())
				{
					fragment.zoomLayout.setVisibility(View.VISIBLE);
					fragment.zoomLayout.startAnimation(fragment.fadeInAnimation);
					fragment.handler.postDelayed(fragment.hideZoomTask, 3000);
				}

				fragment.lastTouchTime = System.currentTimeMillis();
			}

			//延迟2s, 拍摄可用
			fragment.handler.postDelayed(fragment.enableCaptureTask, 2000);
			break;
		default:
			break;
		}

		return true;
	}

}
