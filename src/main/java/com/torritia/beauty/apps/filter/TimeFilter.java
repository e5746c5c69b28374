/*
 * Builds a bitmap-free chain of a w filter taking brightness, a k filter taking saturation, and
 * tone curves from the time resource, so unlike most looks it needs no texSize.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;

public final class TimeFilter extends FilterGroup {

    public TimeFilter(Context context, float saturation, float brightness) {
        jp.co.cyberagent.android.gpuimage.w filter = new jp.co.cyberagent.android.gpuimage.w(brightness);

        jp.co.cyberagent.android.gpuimage.k filter3 = new jp.co.cyberagent.android.gpuimage.k(saturation);

        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.time));

        addFilter(filter);
        addFilter(filter3);
        addFilter(filter2);
    }

}
