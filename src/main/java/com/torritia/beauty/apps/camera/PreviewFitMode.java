package com.torritia.beauty.apps.camera;

/**
 * How the preview is sized in the space it is given.
 */
public enum PreviewFitMode {
    /** As large as fits inside, keeping the preview's aspect ratio. */
    FitToParent
}
