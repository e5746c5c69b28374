/*
 * Builds a three-stage chain: a w stage from adjust, an x stage with the R.drawable.light bitmap,
 * then a LookupFilter with the natrual table, which draws last.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.x;

public final class NaturalFilterGroup extends FilterGroup
{
    public NaturalFilterGroup(Context context, int size, float adjust)
    {
        w adjustFilter = new w(adjust);
        x lightFilter = new x();
        lightFilter.setBitmap(BitmapLoader.loadBitmap(context, R.drawable.light, size, size * size));
        LookupFilter lookupfilter = new LookupFilter();
        lookupfilter.setLut(context.getResources().openRawResource(R.raw.natrual));
        // Three filters give two offscreen buffers, which the passes alternate between.
        addFilter(adjustFilter);
        addFilter(lightFilter);
        addFilter(lookupfilter);
    }
}
