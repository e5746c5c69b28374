/*
 * Builds a three-stage chain: a w stage from adjust, a k stage from level, then a LookupFilter
 * with the harvest table that draws last.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;

import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.w;

public final class HarvestFilterGroup extends FilterGroup
{
    public HarvestFilterGroup(Context context, float level, float adjust)
    {
        w adjustFilter = new w(adjust);
        k levelFilter = new k(level);
        LookupFilter lookupfilter = new LookupFilter();
        lookupfilter.setLut(context.getResources().openRawResource(R.raw.harvest));
        // Three filters, an odd count, give two offscreen buffers and no flipped first pass.
        addFilter(adjustFilter);
        addFilter(levelFilter);
        addFilter(lookupfilter);
    }
}
