/*
 * Stand-in for GPUImage's subtract blend filter ("y" in the build this app was written against):
 * the first input less the second.
 */
package jp.co.cyberagent.android.gpuimage;

public class y extends GPUImageTwoInputFilter {
    public y() {
        super(null);
    }
}
