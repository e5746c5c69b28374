/*
 * Stand-in for GPUImage's screen blend filter ("x" in the build this app was written against):
 * lightens the image with the second input.
 */
package jp.co.cyberagent.android.gpuimage;

public class x extends GPUImageTwoInputFilter {
    public x() {
        super(null);
    }
}
