/*
 * Part of the GPUImage stand-in: a filter with one float uniform, set through a(float) and sent
 * again once the filter is initialized. Not a class of GPUImage's own.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

abstract class ValueFilter extends GPUImageFilter {
    private float value;
    private int location;

    ValueFilter(float value) {
        this.value = value;
    }

    @Override
    public void onInit() {
        super.onInit();
        location = GLES20.glGetUniformLocation(getProgram(), "value");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        a(value);
    }

    public void a(float value) {
        this.value = value;
        setFloat(location, value);
    }
}
