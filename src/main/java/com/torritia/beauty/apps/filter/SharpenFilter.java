package com.torritia.beauty.apps.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Last pass of the face smoothing: the smoothed first input with a fifth of the original second
 * input's detail mixed back.
 */
public final class SharpenFilter extends GPUImageTwoInputFilter {

    public SharpenFilter() {
        // mix at 0.2 keeps 80% of the first input's colour and takes 20% from the second; alpha
        // always comes from the second input.
        super("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nvoid main()\n{\n    lowp vec4 first = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 second = texture2D(inputImageTexture2, textureCoordinate2);\n    gl_FragColor = vec4(mix(first.rgb, second.rgb, 0.2), second.a);\n}");
    }
}
