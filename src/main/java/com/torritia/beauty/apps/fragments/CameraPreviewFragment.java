/*
 * Runs the live camera screen: onActivityCreated binds views, sizes the bottom bar and wires a
 * GPUImage surface, onResume opens a CameraController and sets the controls from what it supports,
 * and onPause releases it. Helper classes in this package read and write the fragment's
 * package-private fields, such as cameraController, zoomLevel, captureReady and capturing, and
 * post their Runnables on its handler. The shutter works only while captureReady is true and
 * capturing is false; captureReady is set by EnableCaptureTask after a delay and cleared by
 * touches, seekbar drags and camera switches, and capturing stays true from takePicture until
 * CameraCallbackAdapter reports a photo or an error.
 */
package com.torritia.beauty.apps.fragments;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.torritia.common.DisplayUtils;
import com.torritia.analytics.AnalyticsTracker;
import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.camera.CameraController;
import com.torritia.beauty.apps.camera.CameraFacing;
import com.torritia.beauty.apps.camera.FlashMode;
import com.torritia.beauty.apps.camera.PreviewFitMode;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class CameraPreviewFragment extends BaseFragment implements View.OnClickListener
{
	//当前摄像头
	CameraFacing cameraFacing = CameraFacing.FRONT_CAMERA;

	//消息处理handler
	Handler handler = new PreviewHandler(this);
	//隐藏聚焦矩形框task
	Runnable hideFocusTask = new HideFocusTask(this);
	//隐藏缩放seekbar task
	Runnable hideZoomTask = new HideZoomTask(this);
	/**
	 * Sets captureReady when run; it is always posted with a delay, so the shutter stays off for a
	 * while after setup or input.
	 */
	Runnable enableCaptureTask = new EnableCaptureTask(this);
	/**
	 * Repeaters that step the zoom by one level every 100 ms for as long as zoomHeld is true.
	 */
	Runnable zoomInTask = new ZoomInRepeater(this);
	Runnable zoomOutTask = new ZoomOutRepeater(this);
	//预览上部zone
	private RelativeLayout cameraLayout;
	/**
	 * Gate for the shutter: onClick ignores the shot button while this is false. It is cleared on
	 * touch down, seekbar drags and camera switches.
	 */
	boolean captureReady;
	//预览中部zone
	RelativeLayout zoomLayout;
	private ImageView zoomOutButton;
	private ImageView zoomInButton;
	SeekBar zoomSeekBar;
	private LinearLayout menuLayout;
	private ImageView flashButton;
	private RelativeLayout shotLayout;
	//预览底部zone
	private ImageView changeCameraButton;
	//预览变量
	private GLSurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	CameraController cameraController;
	/**
	 * 聚焦框
	 */
	ImageView focusView;
	//预览图像布局参数
	private int screenWidth;
	private int previewHeight;
	private int previewTop;
	private FlashMode flashMode;
	//照相机缩放级别
	int zoomLevel;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	CameraPreviewListener listener;
	private GPUImage gpuImage;

	//预览状态
	boolean capturing;
	/**
	 * Read by the zoom repeaters, which keep rescheduling themselves only while it is true.
	 */
	boolean zoomHeld;
	//刚刚切换摄像头
	boolean switchingCamera;
	/**
	 * Time of the last tap that started focusing; PreviewTouchListener ignores taps within 2000 ms
	 * of it.
	 */
	long lastTouchTime;
	//预览尺寸
	private Camera.Size previewSize;

	@Override
	protected final int getLayoutId()
	{
		return R.layout.camera_preview;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		flashMode = FlashMode.OFF;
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

		cameraLayout = (RelativeLayout) getView().findViewById(R.id.camera_layout);
		cameraLayout.setOnTouchListener(new PreviewTouchListener(this));

		//预览中间部分
		zoomLayout = (RelativeLayout) getView().findViewById(R.id.zoom_layout);

		zoomOutButton = (ImageView) getView().findViewById(R.id.zoom_out);
		zoomOutButton.setOnTouchListener(new ZoomOutTouchListener(this));

		zoomInButton = (ImageView) getView().findViewById(R.id.zoom_in);
		zoomInButton.setOnTouchListener(new ZoomInTouchListener(this));

		zoomSeekBar = (SeekBar) getView().findViewById(R.id.zoom_seekbar);

		//预览底部部分
		menuLayout = (LinearLayout) getView().findViewById(R.id.menu_layout);

		flashButton = (ImageView) getView().findViewById(R.id.flash);
		flashButton.setOnClickListener(this);

		focusView = (ImageView) getView().findViewById(R.id.auto_focus);

		changeCameraButton = (ImageView) getView().findViewById(R.id.change_camera);
		changeCameraButton.setOnClickListener(this);

		shotLayout = (RelativeLayout) getView().findViewById(R.id.shot_layout);
		shotLayout.setOnClickListener(this);

		surfaceView = (GLSurfaceView) getView().findViewById(R.id.camera_surfaceView);
		surfaceHolder = surfaceView.getHolder();

		//预览布局，显示全屏
		screenWidth = DisplayUtils.getScreenWidth(activity);
		// The preview is 4:3 at full width, e.g. 1080 px wide gives 1440 px tall.
		previewHeight = screenWidth * 4 / 3;

		//预览控制操作布局位置
		int margin = DisplayUtils.getScreenHeight(activity) - previewHeight;

		//margin大于100dp时，底部高度固定为100dp，否则至少为80dp
		int bottomHeight = 0;
		// previewTop ends up as the preview's vertical centre, given with screenWidth / 2 to the
		// controller. E.g. a 1080x1920 screen at 3 px per dp has margin 480, above 300, so the bar
		// is 300 and the centre is 1920 - 300 - 720 = 900. Otherwise the centre is previewHeight /
		// 2 and the bar is the margin, raised to at least 80 dp.
		if (margin > DisplayUtils.dpToPx(activity, 100))
		{
			bottomHeight = DisplayUtils.dpToPx(activity, 100);
			previewTop = DisplayUtils.getScreenHeight(activity) - bottomHeight - previewHeight / 2;
		}
		else
		{
			previewTop = previewHeight / 2;
			bottomHeight = margin < DisplayUtils.dpToPx(activity, 80) ? DisplayUtils.dpToPx(activity, 80) : margin;
		}

		RelativeLayout bottomLayout = (RelativeLayout) getView().findViewById(R.id.bottom_layout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
		params.height = bottomHeight;
		bottomLayout.setLayoutParams(params);

		gpuImage = new GPUImage(activity);
		gpuImage.setGLSurfaceView(surfaceView);
		//相机效果滤镜
		gpuImage.setFilter(new GPUImageFilter());
		// GpuImageListener ends a camera switch and re-enables capture once the preview has
		// started.
		gpuImage.setCameraListener(new GpuImageListener(this));

		// The focus marker and the zoom controls both start these same two animation instances.
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(500);

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(500);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (!inflateFailed)
		{
			releaseCamera();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (!inflateFailed)
		{
			// refreshControls runs only when opening succeeded, since it reads what the new
			// controller supports.
			if (openCamera())
			{
				refreshControls();
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		AnalyticsTracker.trackScreenAll(activity, "CameraPreview");
	}

	/**
	 * Builds a controller for the current facing, gives it the preview centre, capture callback
	 * and GPUImage, then starts a preview sized screenWidth by previewHeight. Any exception is
	 * printed and false returned. cameraController is overwritten without releasing the old one,
	 * so callers release first.
	 */
	final boolean openCamera()
	{
		try
		{
			cameraController = new CameraController(activity, cameraFacing.getCameraId(), PreviewFitMode.FitToParent, gpuImage);
			cameraController.setPreviewMargins(screenWidth / 2, previewTop);
			cameraController.setCaptureCallback(new CameraCallbackAdapter(this));

			previewSize = cameraController.startPreview(surfaceView, screenWidth, previewHeight);

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 设置照相机相关控制操作状态.
	 */
	private void refreshControls()
	{
		if (cameraController != null)
		{
			if (!cameraController.hasMultipleCameras())
			{
				changeCameraButton.setVisibility(View.GONE);
			}
			else
			{
				changeCameraButton.setVisibility(View.VISIBLE);
			}

			if (cameraController.hasFlash() && cameraController.supportsFlashMode() && !cameraController.isFocusing())
			{
				updateFlashIcon();

				flashButton.setVisibility(View.VISIBLE);
			}
			else
			{
				flashButton.setVisibility(View.GONE);
			}

			// The zoom controls start hidden; the seekbar max follows the newly opened camera and
			// the level resets to 0.
			zoomLayout.setVisibility(View.GONE);

			if (!cameraController.isZoomSupported())
			{
				zoomSeekBar.setOnSeekBarChangeListener(null);
			}
			else
			{
				zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));

				zoomSeekBar.setMax(cameraController.getMaxZoom());
				zoomLevel = 0;
				zoomSeekBar.setProgress(0);
			}
		}

		//切换摄像头对应preview操作icon状态
		if (cameraFacing == CameraFacing.FRONT_CAMERA)
		{
			changeCameraButton.setImageResource(R.drawable.icon_backcamera);
		}
		else
		{
			changeCameraButton.setImageResource(R.drawable.icon_frontcamera);
		}

		// The delayed post keeps the shutter off for a second after the controls refresh.
		if (handler != null)
		{
			handler.postDelayed(enableCaptureTask, 1000);
		}
		else
		{
			captureReady = true;
		}
	}

	/**
	 * Nulling the field makes a second call do nothing and lets the helpers' null checks see that
	 * no camera is open.
	 */
	final void releaseCamera()
	{
		if (cameraController != null)
		{
			cameraController.release();
			cameraController = null;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while a photo is being taken or no camera is open.
		if (!capturing && cameraController != null)
		{
			switch (v.getId())
			{
				case R.id.shot_layout:
					AnalyticsTracker.trackEvent(activity, "CameraPreview", "Capture", "");

					if (captureReady && cameraController != null)
					{
						capturing = true;
						cameraController.takePicture();
					}
					break;
				case R.id.flash:
					AnalyticsTracker.trackEvent(activity, "CameraPreview", "Flash", "");

					//切换flash设置icon状态
					if (cameraController != null)
					{
						// Toggles only between OFF and ON; AUTO is left as it is. The icon changes
						// only if the controller accepts the mode, but flashMode keeps the new
						// value either way.
						switch (flashMode)
						{
							case OFF:
								flashMode = FlashMode.ON;
								break;
							case ON:
								flashMode = FlashMode.OFF;
								break;
							default:
								break;
						}

						if (cameraController.setFlashMode(flashMode))
						{
							updateFlashIcon();
						}
					}
					break;
				case R.id.change_camera:
					AnalyticsTracker.trackEvent(activity, "CameraPreview", "SwitchCamera", "");

					//切换camera，刷新preview
					if (!switchingCamera)
					{
						switchingCamera = true;
						captureReady = false;

						if (cameraFacing == CameraFacing.FRONT_CAMERA)
						{
							cameraFacing = CameraFacing.BACK_CAMERA;
						}
						else
						{
							cameraFacing = CameraFacing.FRONT_CAMERA;
						}

						releaseCamera();

						openCamera();

						refreshControls();
					}
					break;
				default:
					break;
			}
		}
	}

	private void updateFlashIcon()
	{
		switch (flashMode)
		{
			case ON:
				flashButton.setImageResource(R.drawable.icon_flash);
				break;
			case OFF:
				flashButton.setImageResource(R.drawable.icon_noflash);
				break;
			case AUTO:
				flashButton.setImageResource(R.drawable.icon_autoflash);
				break;
			default:
				break;
		}
	}

	/**
	 * CameraCallbackAdapter notifies this listener of a taken photo; while it is null nobody is
	 * told.
	 */
	public final void setListener(CameraPreviewListener listener)
	{
		this.listener = listener;
	}

}
