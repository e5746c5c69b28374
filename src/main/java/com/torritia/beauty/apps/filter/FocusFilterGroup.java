/*
 * Builds a four-stage chain in this order: an n stage with the R.drawable.focus bitmap, a w stage
 * from adjust, a k stage from level, and a LookupFilter with the latte table, which draws last.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.n;
import jp.co.cyberagent.android.gpuimage.w;

public final class FocusFilterGroup extends FilterGroup
{
    public FocusFilterGroup(Context context, int size, float level, float adjust)
    {
        n focusFilter = new n();
        // Passes size and its square, e.g. 256 and 65536.
        focusFilter.setBitmap(BitmapLoader.loadBitmap(context, R.drawable.focus, size, size * size));
        w adjustFilter = new w(adjust);
        k levelFilter = new k(level);
        LookupFilter lookupfilter = new LookupFilter();
        lookupfilter.setLut(context.getResources().openRawResource(R.raw.latte));
        // With four filters, an even count, the n pass reads with glTextureFlipBuffer.
        addFilter(focusFilter);
        addFilter(adjustFilter);
        addFilter(levelFilter);
        addFilter(lookupfilter);
    }
}
