/*
 * Stand-in for GPUImage's render failure ("f" in the build this app was written against).
 */
package jp.co.cyberagent.android.gpuimage;

public class f extends RuntimeException {
    public f(String message) {
        super(message);
    }
}
