/*
 * Produces one filter thumbnail for a row's ImageView. doInBackground holds FilterAdapter's static
 * lock while it applies the row's filter to the adapter's source bitmap through GPUImage. It then
 * crops the result into a centered rounded rectangle of 82 by 53 dp. onPostExecute caches any
 * non-null result under the task's key, and sets it on the ImageView only if that view's tag is
 * still this task.
 */
package com.torritia.beauty.apps.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.torritia.common.BackgroundTask;
import com.torritia.common.BitmapCache;
import com.torritia.common.DisplayUtils;
import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

import java.lang.ref.WeakReference;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.RenderException;

final class ThumbnailTask extends BackgroundTask {
    /**
     * Weak, so a pending task does not keep a discarded row's view alive. A cleared reference
     * skips only the display step, and the thumbnail is still cached.
     */
    private final WeakReference<ImageView> imageRef;
    /**
     * Package-visible so FilterAdapter can compare it with the key a recycled row now needs.
     */
    final String cacheKey;
    private final int position;
    private final BitmapCache cache;
    final FilterAdapter adapter;

    @Override
    protected final Object doInBackground() { return createThumbnail(); }

    @Override
    protected final void onPostExecute(final Object image) {
        final Bitmap thumbnail = (Bitmap) image;
        Log.e("", "onPostExecute:" + cacheKey);
        // A cancelled task neither caches nor shows its result. A null result from a failed or
        // skipped render leaves the cache untouched.
        if (!this.isCancelled() && thumbnail != null) {
            this.cache.put(this.cacheKey, thumbnail);
            final ImageView imageView = this.imageRef.get();
            if (imageView != null) {
                // The view may have been rebound to another position and given a newer task. This
                // identity check stops a stale task from overwriting that row's thumbnail.
                final ThumbnailTask task = (ThumbnailTask) imageView.getTag();
                if (task != null && task == this) imageView.setImageBitmap(thumbnail);
            }
        }
    }

    public ThumbnailTask(final FilterAdapter adapter, final ImageView imageView, final String key, final int position, final BitmapCache cache) {
        super();
        this.adapter = adapter;
        Log.e("", "LoadFilteredThumbnailTask:" + key);
        this.imageRef = new WeakReference<ImageView>(imageView);
        this.cacheKey = key;
        this.position = position;
        this.cache = cache;
    }

    private Bitmap createThumbnail() {
        Log.e("", "doInBackground start:" + cacheKey);
        // Taken before the try, so the finally only ever unlocks a lock this thread holds.
        FilterAdapter.lock.lock();
        Bitmap bitmap = null;
        try {
            // The source may have been recycled after the task was queued. In that case nothing is
            // rendered and null is returned.
            if (BitmapLoader.isValid(adapter.sourceBitmap)) {
                try {
                    final Context context = adapter.context;
                    final Bitmap source = adapter.sourceBitmap;
                    // The row position is cast to byte and used as the filter number, so position
                    // 5 renders factory case 5.
                    final GPUImageFilter filter = adapter.filterFactory.createFilter((byte) position, adapter.sourceBitmap.getWidth(), adapter.sourceBitmap.getHeight());
                    final GPUImage gpuImage = new GPUImage(context);
                    gpuImage.setImage(source);
                    gpuImage.setFilter(filter);
                    bitmap = gpuImage.getBitmapWithFilterApplied();
                    // Crop the filtered image into a centered rounded rectangle thumbnail
                    final int dpToPx = DisplayUtils.dpToPx(adapter.context, 82.0F);
                    final int height = DisplayUtils.dpToPx(adapter.context, 53.0F);
                    final float cornerRadius = DisplayUtils.dpToPx(adapter.context, 2.0F);
                    final int backgroundColor = adapter.context.getResources().getColor(R.color.gray_7f);
                    Log.e("BitmapUtil", "RoundRectangleBitmap:(" + bitmap.getWidth() + "," + bitmap.getHeight() + ")");
                    final Bitmap rounded = Bitmap.createBitmap(dpToPx, height, Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(rounded);
                    final Paint paint = new Paint();
                    paint.setColor(backgroundColor);
                    paint.setAntiAlias(true);
                    // The round rectangle is painted first as an opaque shape. With SRC_IN set
                    // afterwards, the bitmap is drawn only inside that shape, which clips its
                    // corners.
                    canvas.drawRoundRect(new RectF(0.0f, 0.0f, dpToPx, height), cornerRadius, cornerRadius, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // Centers the bitmap on the thumbnail. For example, a 1000 by 800 bitmap on a
                    // 164 by 106 pixel thumbnail is drawn at (-418, -347), so the middles line up.
                    canvas.drawBitmap(bitmap, -(bitmap.getWidth() - dpToPx) / 2, -(bitmap.getHeight() - height) / 2, paint);
                    // After the crop, the full-size filtered bitmap is recycled and the small
                    // thumbnail is returned in its place.
                    if (rounded != null) {
                        BitmapLoader.recycle(bitmap);
                        bitmap = rounded;
                    }
                } catch (RenderException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("", "Bitmap is recycled:" + cacheKey);
            }
        } finally {
            // Released on every path, even an unexpected throw, so later tasks can render.
            FilterAdapter.lock.unlock();
        }
        Log.e("", "doInBackground end:" + cacheKey);
        return bitmap;
    }
}
