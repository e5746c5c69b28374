/*
 * Stand-in for GPUImage's camera listener ("u" in the build this app was written against): a()
 * runs once the camera preview is running.
 */
package jp.co.cyberagent.android.gpuimage;

public interface u {
    void a();
}
