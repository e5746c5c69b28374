/*
 * Romance look in three stages: an n filter with the shadow drawable, tone curves from the romance
 * resource, then an x filter with the light_romance drawable. Unlike the other looks here, the
 * curves are not the last stage.
 */
package com.torritia.beauty.apps.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.R;
import com.torritia.beauty.apps.util.BitmapLoader;

public final class RomanceFilter extends FilterGroup {

    public RomanceFilter(Context context, int texSize) {
        int size = texSize*texSize;

        jp.co.cyberagent.android.gpuimage.n focus = new jp.co.cyberagent.android.gpuimage.n();
        Bitmap bmp = BitmapLoader.loadBitmap(context, R.drawable.shadow, texSize, size);
        focus.setBitmap(bmp);

        ToneCurveFilter filter2 = new ToneCurveFilter();
        filter2.loadCurves(context.getResources().openRawResource(R.raw.romance));

        jp.co.cyberagent.android.gpuimage.x filter4 = new jp.co.cyberagent.android.gpuimage.x();
        // Both drawables load at the same texSize.
        Bitmap bitmap5 = BitmapLoader.loadBitmap(context, R.drawable.light_romance, texSize, size);
        filter4.setBitmap(bitmap5);


        addFilter(focus);
        addFilter(filter2);
        addFilter(filter4);
    }

}
