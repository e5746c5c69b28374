/*
 * Builds a two-stage chain: an n stage with the R.drawable.shadow bitmap, then a LookupFilter with
 * the lomo table that draws into the caller's target.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

import jp.co.cyberagent.android.gpuimage.n;

public final class LomoFilterGroup extends FilterGroup
{
    public LomoFilterGroup(Context context, int size)
    {
        n shadowFilter = new n();
        shadowFilter.setBitmap(BitmapLoader.loadBitmap(context, R.drawable.shadow, size, size * size));
        LookupFilter lookupfilter = new LookupFilter();
        lookupfilter.setLut(context.getResources().openRawResource(R.raw.lomo));
        // Two filters give one offscreen buffer, and the n pass uses glTextureFlipBuffer.
        addFilter(shadowFilter);
        addFilter(lookupfilter);
    }
}
