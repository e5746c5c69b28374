/*
 * Stand-in for the Facebook Audience Network SDK's ad listener: a() on a click, a(b) when a load
 * fails, a(a_2) when the ad is shown.
 */
package com.facebook.ads;

public interface c {
    void a();

    void a(b error);

    void a(a_2 ad);
}
