/*
 * Stand-in for the Facebook Audience Network SDK's ad type ("a_2" in the build this app was
 * written against). No ad service is reached from here.
 */
package com.facebook.ads;

public interface a_2 {
}
