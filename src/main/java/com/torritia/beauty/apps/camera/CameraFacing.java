package com.torritia.beauty.apps.camera;

import android.hardware.Camera;

/**
 * Which way a camera looks.
 */
public enum CameraFacing {
    FRONT_CAMERA(Camera.CameraInfo.CAMERA_FACING_FRONT),
    BACK_CAMERA(Camera.CameraInfo.CAMERA_FACING_BACK);

    private final int facing;

    CameraFacing(int facing) {
        this.facing = facing;
    }

    /**
     * The id of the device's first camera facing this way; the first camera at all when none does.
     */
    public int getCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One info object is reused for every id.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        // Also 0 when the device reports no cameras.
        return 0;
    }
}
