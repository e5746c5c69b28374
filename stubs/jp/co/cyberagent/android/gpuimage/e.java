/*
 * Stand-in for GPUImage's contrast filter ("e" in the build this app was written against): 1
 * leaves the image as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class e extends ValueFilter {
    public e() {
        this(1.0f);
    }

    public e(float value) {
        super(value);
    }
}
