/*
 * Feeds a strip of filter previews, one row per name in the filter_names array. Each row shows the
 * name, a thumbnail of the source bitmap with that filter applied, and a cover view on the
 * selected row. Thumbnails are read from a shared BitmapCache under the cache prefix plus the
 * position. On a miss, getView starts a ThumbnailTask, stored as the ImageView's tag, which
 * renders and caches the image and sets it only if the row still belongs to it. The static lock
 * makes tasks render one at a time.
 */
package com.torritia.beauty.apps.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritia.common.BitmapCache;
import com.torritia.common.TypefaceProvider;
import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FilterAdapter extends BaseAdapter {
    private String[] filterNames;
    private LayoutInflater inflater;
    /**
     * Read by ThumbnailTask while it renders, and checked with BitmapLoader.isValid before use.
     */
    Bitmap sourceBitmap;
    Context context = null;
    /**
     * Starts at 0, so the first row shows its cover until setSelected is called.
     */
    private int selected;
    private String cachePrefix;
    FilterFactory filterFactory;
    private BitmapCache thumbCache;
    /**
     * Shared by all adapter instances. ThumbnailTask holds it for its whole render, so no two
     * thumbnails are filtered at once.
     */
    static final Lock lock = new ReentrantLock();

    public FilterAdapter(final Context context, final Bitmap image, final BitmapCache thumbCache, final String cachePrefix) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sourceBitmap = image;
        // Sets the row count. A row's position is also the filter number passed to FilterFactory,
        // so this array's order must match the factory's cases 0 to 20.
        this.filterNames = context.getResources().getStringArray(R.array.filter_names);
        this.filterFactory = new FilterFactory(context);
        this.thumbCache = thumbCache;
        this.cachePrefix = cachePrefix;
    }

    @Override
    public final int getCount() { return filterNames.length; }

    @Override
    public final Object getItem(final int position) { return null; }

    @Override
    public final long getItemId(final int position) { return 0L; }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final ThumbHolder data;
        if (view == null) view = this.inflater.inflate(R.layout.filter_thumb_item, null);

        // The holder, including the font lookup, is built only once per inflated view and stored
        // as its tag.
        if (view.getTag() != null) {
            data = (ThumbHolder) view.getTag();
        } else {
            data = new ThumbHolder();
            data.thumb = (ImageView) view.findViewById(R.id.filter_thumb);
            data.cover = (ImageView) view.findViewById(R.id.filter_thumb_cover);
            data.nameView = (TextView) view.findViewById(R.id.filter_name);
            final Typeface font = TypefaceProvider.getInstance().getTypeface(this.context, "Roboto-Bold.ttf");
            data.nameView.setTypeface(font);
            view.setTag(data);
        }
        data.nameView.setText(this.filterNames[position]);

        // For example, prefix p and position 3 give the key p3, used both for the cache and for
        // the task.
        final String current = this.cachePrefix + position;
        Bitmap cachedThumbnail = this.thumbCache.get(current);
        // No task starts once the source bitmap is invalid, so the row then stays without a
        // thumbnail.
        if (cachedThumbnail == null && BitmapLoader.isValid(this.sourceBitmap)) {
            final ImageView imageView = data.thumb;
            Log.e("", "cancelTask:" + current);
            // A recycled view may still run a task for another key; cancel it and start a new one
            ThumbnailTask task = (ThumbnailTask) imageView.getTag();
            // A task whose key ends with the current key counts as the same job and is left
            // running. A task for any other key is cancelled and replaced.
            boolean cancel;
            if (task == null) cancel = true;
            else if (task.cacheKey.endsWith(current)) cancel = false;
            else {
                task.cancel();
                cancel = true;
            }
            if (cancel) {
                // The new task becomes the ImageView's tag so its onPostExecute can tell whether
                // the view still belongs to it.
                task = new ThumbnailTask(this, data.thumb, current, position, this.thumbCache);
                data.thumb.setTag(task);
                task.execute(new Void[0]);
            }
        }

        // On a cache miss the row is cleared, so a recycled row never shows another position's
        // thumbnail while the task runs.
        if (BitmapLoader.isValid(cachedThumbnail)) {
            data.thumb.setImageBitmap(cachedThumbnail);
        } else {
            data.thumb.setImageDrawable(null);
        }

        // setSelected only stores the index, so the cover moves when rows are next bound.
        if (this.selected == position) {
            data.cover.setVisibility(View.VISIBLE);
        } else {
            data.cover.setVisibility(View.GONE);
        }
        return view;
    }

    public final void setSelected(final int selected) { this.selected = selected; }
}
