/*
 * Stand-in for GPUImage's skin tone filter ("d" in the build this app was written against): warms
 * the colours by the given level, 0 leaving them as they are.
 */
package jp.co.cyberagent.android.gpuimage;

public class d extends ValueFilter {
    public d() {
        super(0.0f);
    }
}
