package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Mixes the colour channels through a 3x3 matrix, given row by row: each output channel is its
 * row's weights times red, green and blue.
 */
public final class ColorAdjustFilter extends GPUImageFilter {
    private final float[] matrix;
    private int matrixLocation;

    public ColorAdjustFilter(float[] matrix) {
        super(NO_FILTER_VERTEX_SHADER, "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp mat3 colorMatrix;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    gl_FragColor = vec4(color.rgb * colorMatrix, color.a);\n}");
        // Copied, so later changes to the caller's array do not change the filter.
        this.matrix = matrix.clone();
    }

    @Override
    public void onInit() {
        super.onInit();
        matrixLocation = GLES20.glGetUniformLocation(getProgram(), "colorMatrix");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Runs on the draw thread, where GL calls must be made. Passed untransposed, each
                // given row becomes a column, and rgb times the matrix dots rgb with each column.
                // Example: row 0 of 0.5, 0.5, 0 makes red the mean of red and green.
                GLES20.glUniformMatrix3fv(matrixLocation, 1, false, matrix, 0);
            }
        });
    }
}
