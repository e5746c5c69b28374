/*
 * Two stages for the story look: an n filter holding the shadow drawable, then tone curves from
 * the story raw resource, added in that order.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class StoryFilter extends FilterGroup {

    public StoryFilter(Context context, int texSize) {
        // texSize squared, 65536 for 256.
        int size = texSize*texSize;
        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.shadow, texSize, size);
        focus.setBitmap(bmp);

        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.story));

        addFilter(focus);
        addFilter(filter2);
    }

}
