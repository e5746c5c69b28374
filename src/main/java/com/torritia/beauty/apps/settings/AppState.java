package com.torritia.beauty.apps.settings;

import com.torritia.beauty.apps.camera.CameraFacing;

/**
 * State shared by the screens while the app runs.
 */
public final class AppState {
    /** Set when the editor goes back to the home screen. */
    public static boolean returnFromEditor;
    /** The camera the last photo was taken with; null for a picture from elsewhere. */
    public static CameraFacing cameraFacing;
    /** The file of the last photo taken. */
    public static String photoPath;

    /**
     * Static only. The values last as long as the process and are not saved here.
     */
    private AppState() {
    }
}
