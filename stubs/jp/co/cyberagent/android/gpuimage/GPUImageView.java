/*
 * Stand-in for GPUImage's view (jp.co.cyberagent.android.gpuimage.GPUImageView): holds a GPUImage
 * and shows what it renders. d() asks for a render, which runs on the main thread; while paused
 * (a()) a render waits for b().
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

    public GPUImage c() {
        return gpuImage;
    }

    public void a(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        d();
    }

    public void a(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        d();
    }

    public void a(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        gpuImage.a(rotation, flipHorizontal, flipVertical);
    }

    /** Pause. */
    public synchronized void a() {
        paused = true;
    }

    /** Resume. */
    public synchronized void b() {
        paused = false;
        if (renderRequested) {
            renderRequested = false;
            d();
        }
    }

    /** Requests a render. */
    public synchronized void d() {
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

    private void render() {
        Bitmap result;
        try {
            result = gpuImage.getBitmapWithFilterApplied();
        } catch (f e) {
            return;
        }
        setImageBitmap(result);
        if (shown != null) {
            shown.recycle();
        }
        shown = result;
    }
}
