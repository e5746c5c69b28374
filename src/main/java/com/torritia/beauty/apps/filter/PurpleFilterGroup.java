/*
 * Builds a two-stage chain: a w stage from adjust, then a LookupFilter with the purple table that
 * draws into the caller's target.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;

import jp.co.cyberagent.android.gpuimage.w;

public final class PurpleFilterGroup extends FilterGroup
{

    public PurpleFilterGroup(Context context, float adjust)
    {
        w adjustFilter = new w(adjust);
        LookupFilter lookupfilter = new LookupFilter();
        lookupfilter.setLut(context.getResources().openRawResource(R.raw.purple));
        addFilter(adjustFilter);
        addFilter(lookupfilter);
    }
}
