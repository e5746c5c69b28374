/*
 * Builds a four-stage chain: a w stage from adjust, an l stage with the fixed argument 0.3, a
 * LookupFilter with the memo table, and last an x stage given the R.drawable.light bitmap.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

import jp.co.cyberagent.android.gpuimage.l;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.x;

public final class MemoFilterGroup extends FilterGroup
{
    public MemoFilterGroup(Context context, int size, float adjust)
    {
        w adjustFilter = new w(adjust);
        l presetFilter = new l(0.3F);
        LookupFilter lookupfilter = new LookupFilter();
        lookupfilter.setLut(context.getResources().openRawResource(R.raw.memo));
        x lightFilter = new x();
        // Passes size and its square, e.g. 512 and 262144.
        lightFilter.setBitmap(BitmapLoader.loadBitmap(context, R.drawable.light, size, size * size));
        // The x stage is added last, so it draws into the caller's target.
        addFilter(adjustFilter);
        addFilter(presetFilter);
        addFilter(lookupfilter);
        addFilter(lightFilter);
    }
}
