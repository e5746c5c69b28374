/*
 * Warm look in two stages: an n filter fed the shadow drawable, then tone curves from the warm raw
 * resource, the same shape as StoryFilter.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class WarmFilter extends FilterGroup {

    public WarmFilter(Context context, int texSize) {
        // texSize squared; 128 gives 16384.
        int size = texSize*texSize;
        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.shadow, texSize, size);
        focus.setBitmap(bmp);

        ToneCurveFilter lutFilter = new ToneCurveFilter();
        lutFilter.loadCurves(context.getResources().openRawResource(R.raw.warm));

        addFilter(focus);
        addFilter(lutFilter);
    }
}
