/*
 * Stand-in for the Facebook Audience Network SDK's ad template kinds.
 */
package com.facebook.ads.a;

public enum aw {
    NATIVE_250
}
