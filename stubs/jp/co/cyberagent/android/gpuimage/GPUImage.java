/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImage). It renders offscreen without GL: the set filter's init, output size and
 * draw run (so the app's filter passes run), the draw listener is called around them, and the
 * result is the image with the set rotation and flips applied. No shader runs, so colours stay as
 * they are. For the camera it starts the preview of the camera it is handed.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;
    private int imageTexture;
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private DrawListener drawListener;
    private CameraListener cameraListener;
    private GLSurfaceView surfaceView;

    /**
     * The context is ignored, so there is no OpenGL ES 2.0 check, unlike GPUImage, which throws
     * where it is unsupported.
     */
    public GPUImage(Context context) {
    }

    /** The surface the camera preview is shown on. */
    public void setGLSurfaceView(GLSurfaceView view) {
        surfaceView = view;
    }

    public synchronized void setCameraListener(CameraListener listener) {
        cameraListener = listener;
    }

    public synchronized void setDrawListener(DrawListener listener) {
        drawListener = listener;
    }

    public synchronized void setFilter(GPUImageFilter newFilter) {
        if (filter != newFilter && filter.isInitialized()) {
            filter.destroy();
        }
        filter = newFilter;
    }

    /** Takes a copy of the image, as an upload to the GPU would, so the caller may recycle its own. */
    public synchronized void setImage(Bitmap bitmap) {
        deleteImage();
        image = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        imageTexture = texture[0];
    }

    public synchronized void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    /** Drops the image. */
    public synchronized void deleteImage() {
        if (image != null) {
            image.recycle();
            image = null;
            GLES20.glDeleteTextures(1, new int[]{imageTexture}, 0);
        }
    }

    /** Resets rotation and flips; a new image gets its own afterwards. */
    public synchronized void resetRotation() {
        setRotation(Rotation.NORMAL, false, false);
    }

    public synchronized Bitmap getBitmapWithFilterApplied() {
        if (image == null || image.isRecycled()) {
            throw new RenderException("no image to render");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (drawListener != null) {
            drawListener.beforeDraw();
        }
        if (!filter.isInitialized()) {
            filter.init();
        }
        filter.onOutputSizeChanged(width, height);
        // No GL draw happens; the pixels are never shaded, unlike GPUImage's offscreen render.
        filter.onDraw(imageTexture, GPUImageFilterGroup.buffer(new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f}),
                GPUImageFilterGroup.buffer(new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
        if (drawListener != null) {
            drawListener.afterDraw();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(flipHorizontal ? -1.0f : 1.0f, flipVertical ? -1.0f : 1.0f);
        matrix.postRotate(rotation.ordinal() * 90);
        // a new bitmap every time, as a read-back from the GPU gives: never the image itself
        Bitmap result = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
        return result == image ? image.copy(Bitmap.Config.ARGB_8888, false) : result;
    }

    /** Shows the camera's preview on the surface and tells the camera listener once it runs. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        setRotation(Rotation.fromInt(degrees), flipHorizontal, flipVertical);
        try {
            camera.setPreviewDisplay(surfaceView == null ? null : surfaceView.getHolder());
        } catch (IOException e) {
            throw new RenderException(e.getMessage());
        }
        camera.startPreview();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onPreviewStarted();
                }
            }
        });
    }
}
