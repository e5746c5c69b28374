/*
 * Stand-in for GPUImage's view (jp.co.cyberagent.android.gpuimage.GPUImageView): holds a GPUImage
 * and shows what it renders. requestRender() asks for a render, which runs on the main thread;
 * while paused (onPause()) a render waits for onResume().
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    private final GPUImage gpuImage;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean paused;
    private boolean renderRequested;
    private Bitmap shown;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        requestRender();
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        gpuImage.setRotation(rotation, flipHorizontal, flipVertical);
    }

    public synchronized void onPause() {
        paused = true;
    }

    public synchronized void onResume() {
        paused = false;
        if (renderRequested) {
            renderRequested = false;
            requestRender();
        }
    }

    public synchronized void requestRender() {
        if (paused) {
            renderRequested = true;
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
    }

    /**
     * Unlike GPUImage's view, which draws on a GLSurfaceView's render thread, this stub renders a
     * bitmap on the main thread; a RenderException keeps the old bitmap shown, and each new result
     * recycles the previous one.
     */
    private void render() {
        Bitmap result;
        try {
            result = gpuImage.getBitmapWithFilterApplied();
        } catch (RenderException e) {
            return;
        }
        setImageBitmap(result);
        if (shown != null) {
            shown.recycle();
        }
        shown = result;
    }
}
