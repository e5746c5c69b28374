/*
 * Stand-in for GPUImage's saturation filter ("w" in the build this app was written against): 0
 * grey, 1 unchanged, 2 doubled.
 */
package jp.co.cyberagent.android.gpuimage;

public class w extends ValueFilter {
    public w() {
        this(1.0f);
    }

    public w(float value) {
        super(value);
    }
}
