/*
 * Stand-in for GPUImage's hue filter ("k" in the build this app was written against): turns hues
 * by the given degrees.
 */
package jp.co.cyberagent.android.gpuimage;

public class k extends ValueFilter {
    public k() {
        this(0.0f);
    }

    public k(float value) {
        super(value);
    }
}
