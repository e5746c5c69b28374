/*
 * The constructor opens the camera with the given id and holds it until release. Callers set the
 * preview centre and capture callback. startPreview then picks a preview size, sizes and places
 * the GLSurfaceView, and gives the display rotation both to the camera and to the GPUImage that
 * draws the frames. The centre and the space size kept by startPreview are the shared state
 * focusAt uses to map touches into focus coordinates. takePicture sets busy and its picture
 * callback clears it; focusing is set by focusAt and cleared by the autofocus callback or
 * cancelFocus.
 */
package com.torritia.beauty.apps.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.ViewGroup;

import com.torritia.common.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * One opened camera: its preview through the renderer, flash, focus, zoom and capture.
 */
public final class CameraController {
    private final Activity activity;
    private final int cameraId;
    private final PreviewFitMode fitMode;
    private final GPUImage gpuImage;
    private final Camera camera;
    private CaptureCallback captureCallback;
    private int previewCenterX;
    private int previewCenterY;
    /**
     * Start at 1 rather than 0, so focusAt divides by a non-zero value even before startPreview
     * has run.
     */
    private int previewWidth = 1;
    private int previewHeight = 1;
    private boolean focusing;
    private boolean busy;

    public CameraController(Activity activity, int cameraId, PreviewFitMode fitMode, GPUImage gpuImage) {
        this.activity = activity;
        this.cameraId = cameraId;
        this.fitMode = fitMode;
        this.gpuImage = gpuImage;
        // The camera is opened here, so a failure to open it surfaces from the constructor as a
        // RuntimeException.
        this.camera = Camera.open(cameraId);
    }

    /**
     * The preview's centre on the screen: the preview is placed there, and touches for focus are
     * taken against it.
     */
    public void setPreviewMargins(int centerX, int centerY) {
        previewCenterX = centerX;
        previewCenterY = centerY;
    }

    public void setCaptureCallback(CaptureCallback callback) {
        captureCallback = callback;
    }

    /**
     * Starts the preview in a width by height space and returns the preview size taken: the
     * supported size closest in aspect to that space, then closest in pixels.
     */
    public Camera.Size startPreview(GLSurfaceView view, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            fit(view, size, width, height);
        }
        // The space given, not the camera size, is what focusAt maps touches against.
        previewWidth = width;
        previewHeight = height;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int rotation = displayRotation();
        // Back camera with orientation 90 at rotation 0: (90 - 0 + 360) % 360 = 90. Front camera
        // with orientation 270 at rotation 0: (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
        // Subtracting from 360 offsets the front preview's mirroring.
        int degrees = front ? (360 - (info.orientation + rotation) % 360) % 360 : (info.orientation - rotation + 360) % 360;
        camera.setDisplayOrientation(degrees);
        // GPUImage gets the same degrees and front flag, so the frames it draws match the camera's
        // display orientation.
        gpuImage.setUpCamera(camera, degrees, front, false);
        return size;
    }

    static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        // Long side over short side, so portrait and landscape spaces compare alike; for a 1080 by
        // 1920 space the target is 1.778.
        double target = (double) Math.max(width, height) / Math.min(width, height);
        Camera.Size best = null;
        double bestAspect = Double.MAX_VALUE;
        long bestPixels = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double aspect = Math.abs((double) Math.max(size.width, size.height) / Math.min(size.width, size.height) - target);
            long pixels = Math.abs((long) size.width * size.height - (long) width * height);
            // Aspects within 0.01 count as a tie, settled by the smaller pixel difference. For a
            // 1080 by 1920 space, 1920x1080 (aspect gap 0, difference 0) beats 1280x720 (gap 0,
            // difference 1,152,000) and 1440x1080 (gap 0.444). An exact tie keeps the earlier
            // size.
            if (aspect < bestAspect - 0.01 || (Math.abs(aspect - bestAspect) <= 0.01 && pixels < bestPixels)) {
                best = size;
                bestAspect = aspect;
                bestPixels = pixels;
            }
        }
        // Null for an empty list; startPreview then leaves the preview size and the view's layout
        // unchanged.
        return best;
    }

    private void fit(GLSurfaceView view, Camera.Size size, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (fitMode != PreviewFitMode.FitToParent || params == null) {
            return;
        }
        float aspect = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
        // Width is treated as the short side. For a 1080 by 1600 space and a 1920x1080 size
        // (aspect 1.778): width = min(1080, round(1600 / 1.778) = 900) = 900 and height =
        // min(1600, round(1080 * 1.778) = 1920) = 1600, so the view is narrowed to keep the
        // aspect.
        params.width = Math.min(width, Math.round(height / aspect));
        params.height = Math.min(height, Math.round(width * aspect));
        // The margins put the view's centre on the point from setPreviewMargins; they apply only
        // when the params carry margins.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = previewCenterX - params.width / 2;
            ((ViewGroup.MarginLayoutParams) params).topMargin = previewCenterY - params.height / 2;
        }
        view.setLayoutParams(params);
    }

    private int displayRotation() {
        // Turns the Surface rotation constant into degrees for the orientation formulas in
        // startPreview.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    public boolean hasFlash() {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        // A list holding only FLASH_MODE_OFF counts as no flash, the same as a null or empty list.
        return modes != null && !modes.isEmpty() && !Collections.singletonList(Camera.Parameters.FLASH_MODE_OFF).equals(modes);
    }

    /** Whether the camera takes both modes the flash button switches between. */
    public boolean supportsFlashMode() {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_ON) && modes.contains(Camera.Parameters.FLASH_MODE_OFF);
    }

    /** True when the camera took the mode. */
    public boolean setFlashMode(FlashMode mode) {
        Camera.Parameters parameters = camera.getParameters();
        // The lower-cased enum name is the Camera.Parameters string; AUTO gives "auto". A mode the
        // camera does not list is refused without touching the parameters.
        String value = mode.name().toLowerCase(Locale.US);
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(value)) {
            return false;
        }
        parameters.setFlashMode(value);
        camera.setParameters(parameters);
        return true;
    }

    public boolean isFocusing() {
        return focusing;
    }

    public void cancelFocus() {
        camera.cancelAutoFocus();
        focusing = false;
    }

    /** Focuses on the area around a touch at x, y on the screen. */
    public void focusAt(float x, float y) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            // Maps screen pixels to the camera's -1000..1000 area space around the preview centre.
            // The clamp to ±900 keeps the 200-wide rect inside that space. Example: width 1080,
            // centre 540, touch at 1080 gives round(540 * 2000 / 1080) = 1000, clamped to 900, so
            // the rect spans 800..1000.
            int centerX = clamp(Math.round((x - previewCenterX) * 2000f / previewWidth), -900, 900);
            int centerY = clamp(Math.round((y - previewCenterY) * 2000f / previewHeight), -900, 900);
            Rect area = new Rect(centerX - 100, centerY - 100, centerX + 100, centerY + 100);
            // Weight 1000 is the highest a Camera.Area accepts, and there is only one area.
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        // Set even when focus areas are unsupported, because autoFocus still runs; the callback
        // clears it whether or not focus succeeded.
        focusing = true;
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focused) {
                focusing = false;
            }
        });
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** True while a picture is being taken. */
    public boolean isBusy() {
        return busy;
    }

    public boolean isZoomSupported() {
        return camera.getParameters().isZoomSupported();
    }

    public int getMaxZoom() {
        return camera.getParameters().getMaxZoom();
    }

    public int getZoom() {
        return camera.getParameters().getZoom();
    }

    /** Sets the zoom, kept within 0 and the camera's most. */
    public void setZoom(int zoom) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            parameters.setZoom(clamp(zoom, 0, parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }

    /**
     * Takes a picture into a JPEG file in the app's storage folder. The screen is locked to
     * portrait, so the picture's rotation is the camera's own orientation, front or back.
     */
    public void takePicture() {
        busy = true;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Camera.Parameters parameters = camera.getParameters();
        // The JPEG rotation is the sensor orientation alone, without the display rotation that
        // startPreview adds.
        parameters.setRotation(info.orientation);
        camera.setParameters(parameters);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                busy = false;
                // The file is written before the callback is checked, so with no callback set the
                // picture is still saved but nobody is told.
                String path = write(data);
                if (captureCallback == null) {
                    return;
                }
                if (path == null) {
                    captureCallback.onCameraError();
                } else {
                    captureCallback.onCaptured(path);
                }
            }
        });
    }

    private String write(byte[] data) {
        // Null or empty data gives null, which onPictureTaken reports through onCameraError.
        if (data == null || data.length == 0) {
            return null;
        }
        // Named with the current time in milliseconds, in the folder StorageUtils gives for this
        // activity.
        File file = new File(StorageUtils.getStorageDir(activity), "capture_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream both on success and on an IOException; a failed
        // write returns null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void release() {
        // The camera field is final and is never reopened, so the controller cannot be used after
        // release.
        camera.stopPreview();
        camera.release();
    }
}
