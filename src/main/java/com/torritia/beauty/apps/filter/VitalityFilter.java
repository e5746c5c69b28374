/*
 * Four stages for the vitality look: an n filter with the shadow drawable, a ColorAdjustFilter
 * built from value, an x filter with the light drawable, and tone curves from the vitality
 * resource.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class VitalityFilter extends FilterGroup {

    public VitalityFilter(Context context, int texSize, float[] value) {
        int size = texSize*texSize;
        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.shadow, texSize, size);
        focus.setBitmap(bmp);

        // The value array is passed on as is; this constructor neither copies it nor checks its
        // length.
        ColorAdjustFilter filter = new ColorAdjustFilter(value);

        jp.co.cyberagent.android.gpuimage.x filter3 = new jp.co.cyberagent.android.gpuimage.x();
        Bitmap bitmap3 = BitmapLoader.loadBitmap(context, R.drawable.light, texSize, size);
        filter3.setBitmap(bitmap3);

        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.vitality));


        addFilter(focus);
        addFilter(filter);
        addFilter(filter3);
        addFilter(filter2);
    }
}
