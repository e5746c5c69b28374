/*
 * Two stages with no bitmap: a w filter built from lightAlpha, then tone curves from the white raw
 * resource, so only a Context is needed.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;

import com.torritia.beauty.apps.R;

public final class WhiteFilter extends FilterGroup {

    public WhiteFilter(Context context, float lightAlpha) {
        jp.co.cyberagent.android.gpuimage.w filter3 = new jp.co.cyberagent.android.gpuimage.w(lightAlpha);
        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.white));

        addFilter(filter3);
        addFilter(filter2);
    }

}
