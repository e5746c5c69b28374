/*
 * Three stages for the cocoa look: an n filter carrying the shadow drawable despite the local name
 * focus, a w filter built from contrast, and tone curves from the cocoa raw resource.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class CocoaFilter extends FilterGroup {

    public CocoaFilter(Context context, int texSize, float contrast) {
        // texSize squared, passed to BitmapLoader with texSize; 128 gives 16384.
        int size = texSize*texSize;
        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.shadow, texSize, size);
        focus.setBitmap(bmp);

        jp.co.cyberagent.android.gpuimage.w filter = new jp.co.cyberagent.android.gpuimage.w(contrast);

        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.cocoa));

        addFilter(focus);
        addFilter(filter);
        addFilter(filter2);
    }
}
