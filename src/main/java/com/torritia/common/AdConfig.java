package com.torritia.common;

/**
 * Ad unit ids of the editor's ad.
 */
public final class AdConfig {
    /**
     * Mutable statics; whatever sets them last is what every reader sees.
     */
    public static String placementId = "beauty_editor_native_250";
    public static String unitId = "beauty_editor_native_250_backup";
    public static String adMobUnitId = "beauty_editor_rectangle";

    private AdConfig() {
    }
}
