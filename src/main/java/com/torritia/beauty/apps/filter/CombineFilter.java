package com.torritia.beauty.apps.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Adds the two inputs: the weighted guide and the mean offset make the smoothed image.
 */
public final class CombineFilter extends GPUImageTwoInputFilter {

    public CombineFilter() {
        // Alpha is forced to 1.0. Channel sums above 1 are clipped on output.
        super("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nvoid main()\n{\n    lowp vec4 first = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 second = texture2D(inputImageTexture2, textureCoordinate2);\n    gl_FragColor = vec4(first.rgb + second.rgb, 1.0);\n}");
    }
}
