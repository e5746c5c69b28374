package com.torritia.beauty.apps.camera;

/**
 * Flash settings, named as Camera.Parameters names them in lower case.
 */
public enum FlashMode {
    /**
     * CameraController matches these names lowercased, so renaming a constant breaks the match.
     */
    ON, OFF, AUTO
}
