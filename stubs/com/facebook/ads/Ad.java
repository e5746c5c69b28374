/*
 * Stand-in for the Facebook Audience Network SDK's ad type (Ad). No ad service is reached from here.
 */
package com.facebook.ads;

public interface Ad {
}
