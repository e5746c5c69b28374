/*
 * Chains exactly two plain GPUImageFilter passes, each built from its own vertex and fragment
 * shader pair. The first draws into one offscreen buffer and the second draws into the caller's
 * target.
 */
package com.torritia.beauty.apps.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class TwoFilterGroup extends FilterGroup
{
    public TwoFilterGroup(String vertextShader1, String fragmentShader1, String vertextShader2, String fragmentShader2)
    {      
        addFilter(new GPUImageFilter(vertextShader1, fragmentShader1));
        addFilter(new GPUImageFilter(vertextShader2, fragmentShader2));
    }
}
