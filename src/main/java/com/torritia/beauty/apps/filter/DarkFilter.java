/*
 * Dark look: an n filter with the focus bitmap, a w filter from alpha, then tone curves from the
 * dark resource.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class DarkFilter extends FilterGroup {

    public DarkFilter(Context context, int texSize, float alpha) {
        int size = texSize*texSize;

        // The curves are built first but added last; only the addFilter order decides their place
        // in the group.
        ToneCurveFilter filter = new ToneCurveFilter();
        filter.loadCurves(context.getResources().openRawResource(R.raw.dark));

        jp.co.cyberagent.android.gpuimage.w filter3 = new jp.co.cyberagent.android.gpuimage.w(alpha);

        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.focus, texSize, size);
        focus.setBitmap(bmp);


        addFilter(focus);
        addFilter(filter3);
        addFilter(filter);
    }
}
