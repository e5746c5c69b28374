/*
 * Stand-in for GPUImage's Rotation.
 */
package jp.co.cyberagent.android.gpuimage;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    public static Rotation fromInt(int rotation) {
        switch (rotation) {
            case 0:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            // 360 throws here, unlike GPUImage, which returns NORMAL.
            default:
                throw new IllegalStateException("no Rotation for " + rotation + " degrees");
        }
    }
}
