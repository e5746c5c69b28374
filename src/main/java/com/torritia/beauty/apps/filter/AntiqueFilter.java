/*
 * Stacks three filters for the antique look, in the order added: an n filter given the focus
 * bitmap, a w filter built from alpha, and tone curves read from the antique raw resource.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class AntiqueFilter extends FilterGroup {

    public AntiqueFilter(Context context, int texSize, float alpha) {
        // size is texSize squared, e.g. 65536 for texSize 256, and goes to BitmapLoader alongside
        // texSize.
        int size = texSize*texSize;
        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.focus, texSize, size);
        focus.setBitmap(bmp);

        jp.co.cyberagent.android.gpuimage.w filter3 = new jp.co.cyberagent.android.gpuimage.w(alpha);
        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.antique));

        addFilter(focus);
        addFilter(filter3);
        addFilter(filter2);
    }

}
