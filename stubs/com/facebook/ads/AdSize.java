/*
 * Stand-in for the Facebook Audience Network SDK's ad sizes (AdSize).
 */
package com.facebook.ads;

public enum AdSize {
    /**
     * Only this size exists here; the SDK also has banner sizes.
     */
    RECTANGLE_HEIGHT_250
}
