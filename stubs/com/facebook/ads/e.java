/*
 * Stand-in for the Facebook Audience Network SDK's ad sizes.
 */
package com.facebook.ads;

public enum e {
    RECTANGLE_HEIGHT_250
}
