/*
 * Stand-in for the Facebook Audience Network SDK's install-state targeting: a() the state the ad
 * wants, b() the package ids it is about.
 */
package com.facebook.ads.a;

import java.util.Collection;

public interface w {
    aa a();

    Collection b();
}
