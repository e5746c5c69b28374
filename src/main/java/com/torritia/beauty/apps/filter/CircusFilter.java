/*
 * Builds the circus look from four stages in order: an n filter holding the focus bitmap, a w
 * filter built from brightness, a k filter built from saturation, and tone curves from the circus
 * raw resource.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class CircusFilter extends FilterGroup {

    public CircusFilter(Context context, int texSize, float saturation, float brightness) {
        int size = texSize*texSize;
        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        // The focus drawable is loaded at texSize, with texSize*texSize as the second size
        // argument (262144 for 512).
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.focus, texSize, size);
        focus.setBitmap(bmp);


        jp.co.cyberagent.android.gpuimage.w filter = new jp.co.cyberagent.android.gpuimage.w(brightness);

        jp.co.cyberagent.android.gpuimage.k filter3 = new jp.co.cyberagent.android.gpuimage.k(saturation);

        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.circus));

        addFilter(focus);
        addFilter(filter);
        addFilter(filter3);
        addFilter(filter2);
    }

}
