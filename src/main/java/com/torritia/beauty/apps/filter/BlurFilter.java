/*
 * Separable box blur in two passes that share one vertex shader and one fragment shader generated
 * for the radius; updateTexelOffsets gives each pass a one-texel step along a single axis, so each
 * output pixel costs 2*(2r+1) samples rather than a full square kernel.
 */
package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class BlurFilter extends ShaderFilter {

    /**
     * Written only by the constructor; the radius is compiled into the shader as a constant, so a
     * different radius needs a new BlurFilter.
     */
    private int radius = 10;
    private float width;
    private float height;

    public BlurFilter(int radius, int width, int height) {
        super("attribute vec4 position;\nattribute vec2 inputTextureCoordinate;\n\nvarying vec2 centerTextureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\n\ncenterTextureCoordinate = inputTextureCoordinate;\n}\n", buildShader(radius), "attribute vec4 position;\nattribute vec2 inputTextureCoordinate;\n\nvarying vec2 centerTextureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\n\ncenterTextureCoordinate = inputTextureCoordinate;\n}\n", buildShader(radius));
        this.radius = radius;
        this.width = (float)width;
        this.height = (float)height;
    }

    @Override
    protected final void updateTexelOffsets() {
        // first pass blurs horizontally, second pass vertically
        GPUImageFilter filter = this.getFilters().get(0);
        // One texel in texture coordinates is 1/width, about 0.00139 for width 720; width and
        // height are set only in the constructor.
        filter.setFloat(GLES20.glGetUniformLocation(filter.getProgram(), "horizontalOffset"), 1.0F / this.width);
        filter.setFloat(GLES20.glGetUniformLocation(filter.getProgram(), "verticalOffset"), 0.0F);
        GPUImageFilter filter2 = this.getFilters().get(1);
        filter2.setFloat(GLES20.glGetUniformLocation(filter2.getProgram(), "horizontalOffset"), 0.0F);
        filter2.setFloat(GLES20.glGetUniformLocation(filter2.getProgram(), "verticalOffset"), 1.0F / this.height);
    }

    private static String buildShader(int radius) {
        // The shader averages 2*radius+1 taps at weight 1/(2*radius+1): radius 10 gives 21 taps at
        // 1/21, and radius 0 copies the input.
        return "precision highp float;\n\nconst int radius = $1d;\nuniform sampler2D inputImageTexture;\n\nuniform float horizontalOffset; \nuniform float verticalOffset; \nvarying vec2 centerTextureCoordinate;\n\nvoid main()\n{\n   highp vec4 fragColor = vec4(0.0);\n   for(int i=-radius; i <= radius; i++){       fragColor += texture2D(inputImageTexture, centerTextureCoordinate + float(i)*vec2(horizontalOffset, verticalOffset)) / (2.0*float(radius)+1.0);\n   }\ngl_FragColor = fragColor;\n}\n".replace("$1d", "" + radius);
    }
}
