/*
 * Part of the GPUImage stand-in: onPreviewStarted() runs once the camera preview is running.
 */
package jp.co.cyberagent.android.gpuimage;

public interface CameraListener {
    void onPreviewStarted();
}
