/*
 * Vintage look: an n filter with the shadow drawable, a w filter from alpha, and tone curves from
 * the vintage raw resource, stacked in that order.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class VintageFilter extends FilterGroup {

    public VintageFilter(Context context, int texSize, float alpha) {
        // The square of texSize, handed to BitmapLoader with texSize itself; 512 gives 262144.
        int size = texSize*texSize;
        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.shadow, texSize, size);
        focus.setBitmap(bmp);

        jp.co.cyberagent.android.gpuimage.w filter = new jp.co.cyberagent.android.gpuimage.w(alpha);
        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.vintage));

        addFilter(focus);
        addFilter(filter);
        addFilter(filter2);
    }

}
