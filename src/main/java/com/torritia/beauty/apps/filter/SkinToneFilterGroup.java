/*
 * Holds four default-constructed filters, d, e, w and k, at indices 0 to 3. The two setters
 * forward a value by index to the a method of the d and e filters, and FaceBeautyFilterGroup
 * reaches the w and k filters through the same fixed positions.
 */
package com.torritia.beauty.apps.filter;

public final class SkinToneFilterGroup extends FilterGroup {

    public SkinToneFilterGroup() {
        jp.co.cyberagent.android.gpuimage.d skinToneFilter = new jp.co.cyberagent.android.gpuimage.d();
        jp.co.cyberagent.android.gpuimage.e whiteFilter = new jp.co.cyberagent.android.gpuimage.e();
        jp.co.cyberagent.android.gpuimage.w saturationFilter = new jp.co.cyberagent.android.gpuimage.w();
        jp.co.cyberagent.android.gpuimage.k greenSaturation = new jp.co.cyberagent.android.gpuimage.k();

        addFilter(skinToneFilter);
        addFilter(whiteFilter);
        addFilter(saturationFilter);
        addFilter(greenSaturation);
    }

    public final void setSmoothLevel(float alpha) {
        jp.co.cyberagent.android.gpuimage.d filter = (jp.co.cyberagent.android.gpuimage.d)getFilters().get(0);
        filter.a(alpha);
    }

    public final void setToneLevel(float mScale) {
        jp.co.cyberagent.android.gpuimage.e filter = (jp.co.cyberagent.android.gpuimage.e)getFilters().get(1);
        filter.a(mScale);
    }
}
