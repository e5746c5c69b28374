/*
 * Chains skin tone adjustment, the multi-pass face smoothing, ToneFilter, an e filter built with
 * 1.1F and a pass-through output slot. The setters reach into those children by fixed index, so
 * the positions here and inside SkinToneFilterGroup, FaceSmoothFilter and ToneFilter form a
 * contract; moving any of them breaks the casts with ClassCastException.
 */
package com.torritia.beauty.apps.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class FaceBeautyFilterGroup extends FilterGroup {

    public FaceBeautyFilterGroup(int radius, float faceSmoothAlpha, int w, int h) {
        SkinToneFilterGroup skinToneFilter = new SkinToneFilterGroup();

        skinToneFilter.setSmoothLevel(0.0f);
        // Index 3 of SkinToneFilterGroup is its k filter; a(0.0f) is applied here once, and no
        // setter in this class changes it afterwards.
        jp.co.cyberagent.android.gpuimage.k greenSaturation = (jp.co.cyberagent.android.gpuimage.k)skinToneFilter.getFilters().get(3);
        greenSaturation.a(0.0f);
        skinToneFilter.setToneLevel(1.0f);
        addFilter(skinToneFilter);

        addFilter(new FaceSmoothFilter(radius, faceSmoothAlpha, w, h));
        addFilter(new ToneFilter());

        jp.co.cyberagent.android.gpuimage.e de = new jp.co.cyberagent.android.gpuimage.e(1.1F);
        addFilter(de);

        // last entry is the output filter, replaceable through setOutputFilter
        GPUImageFilter sharpen = new GPUImageFilter();
        addFilter(sharpen);
    }

    public final void setFaceSmooth(float mSmoothAlpha){
        FaceSmoothFilter faceSmoothFilter = (FaceSmoothFilter)getFilters().get(1);
        // Index 3 of FaceSmoothFilter is its SmoothFilter, so the value becomes that filter's eps.
        SmoothFilter smoothFilter = (SmoothFilter)faceSmoothFilter.getFilters().get(3);
        smoothFilter.setEps(mSmoothAlpha);
    }

    public final void setSkinTone(float mSkinToneAlpha){
        ((SkinToneFilterGroup)getFilters().get(0)).setSmoothLevel(mSkinToneAlpha);
    }

    public final void setSkinWhiten(float scale){
        ((SkinToneFilterGroup)getFilters().get(0)).setToneLevel(scale);
    }

    public final void setSaturation(float saturation){
        jp.co.cyberagent.android.gpuimage.w saturationFilter = (jp.co.cyberagent.android.gpuimage.w)((SkinToneFilterGroup)getFilters().get(0)).getFilters().get(2);
        saturationFilter.a(saturation);
    }


    public final void setSharpen(float v){
        // Despite the method name, this sets brightness on the first filter inside ToneFilter,
        // which sits at index 2 of this group.
        BrightnessFilter brightnessFilter = (BrightnessFilter)((ToneFilter)getFilters().get(2)).getFilters().get(0);
        brightnessFilter.setBrightness(v);
    }

    public final void setOutputFilter(GPUImageFilter filter) {
        getFilters().set(getFilters().size()-1, filter);
    }

}
