/*
 * Stand-in for the Facebook Audience Network SDK's ad view content, as the ad view drives it:
 * a(listener), b() load, c() destroy.
 */
package com.facebook.ads.a;

public interface v {
    void a(com.facebook.ads.AdListener listener);

    void b();

    void c();
}
