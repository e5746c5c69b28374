package com.torritia.beauty.apps.camera;

/**
 * Result of a capture: the file the picture was written to, or an error.
 */
public interface CaptureCallback {
    /**
     * The absolute path of the written JPEG.
     */
    void onCaptured(String path);

    /**
     * Also sent when the data was empty or the file could not be written.
     */
    void onCameraError();
}
