/*
 * Builds a four-stage chain: an n stage with the R.drawable.shadow bitmap, a ToneCurveFilter from
 * curve, a LookupFilter with the morning table, and last an x stage with the
 * R.drawable.light_morning bitmap.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

import jp.co.cyberagent.android.gpuimage.n;
import jp.co.cyberagent.android.gpuimage.x;

public final class MorningFilterGroup extends FilterGroup
{
    /**
     * curve goes unchanged to ToneCurveFilter, and size sets both loaded bitmaps.
     */
    public MorningFilterGroup(Context context, int size, float curve[])
    {
        n shadowFilter = new n();
        shadowFilter.setBitmap(BitmapLoader.loadBitmap(context, R.drawable.shadow, size, size * size));
        ToneCurveFilter tonecurvefilter = new ToneCurveFilter(curve);
        LookupFilter lookupfilter = new LookupFilter();
        lookupfilter.setLut(context.getResources().openRawResource(R.raw.morning));
        x lightFilter = new x();
        lightFilter.setBitmap(BitmapLoader.loadBitmap(context, R.drawable.light_morning, size, size * size));
        // The order of these calls is the drawing order, and with four filters the n pass reads
        // with glTextureFlipBuffer.
        addFilter(shadowFilter);
        addFilter(tonecurvefilter);
        addFilter(lookupfilter);
        addFilter(lightFilter);
    }
}
