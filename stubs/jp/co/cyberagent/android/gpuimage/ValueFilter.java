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
    public void a_() {
        super.a_();
        location = GLES20.glGetUniformLocation(k(), "value");
    }

    @Override
    public void b() {
        super.b();
        a(value);
    }

    public void a(float value) {
        this.value = value;
        setFloat(location, value);
    }
}
