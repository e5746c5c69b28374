/*
 * Stand-in for the Facebook Audience Network SDK's image callback: d() once the cover image is in.
 */
package com.facebook.ads.a;

public interface bk {
    void d();
}
