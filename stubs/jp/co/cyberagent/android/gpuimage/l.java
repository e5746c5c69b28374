/*
 * Stand-in for GPUImage's sepia filter ("l" in the build this app was written against): mixes a
 * sepia tone in at the given intensity.
 */
package jp.co.cyberagent.android.gpuimage;

public class l extends ValueFilter {
    public l(float value) {
        super(value);
    }
}
