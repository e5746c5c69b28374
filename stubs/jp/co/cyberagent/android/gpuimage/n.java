/*
 * Stand-in for GPUImage's multiply blend filter ("n" in the build this app was written against):
 * darkens the image with the second input.
 */
package jp.co.cyberagent.android.gpuimage;

public class n extends GPUImageTwoInputFilter {
    public n() {
        super(null);
    }
}
