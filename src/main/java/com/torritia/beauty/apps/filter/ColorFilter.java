package com.torritia.beauty.apps.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * First pass of the face smoothing: the guide image, the input's colour as it is.
 */
public final class ColorFilter extends GPUImageFilter {
}
