/*
 * Stand-in for the Facebook Audience Network SDK's ad rating: a() the value, b() the scale.
 */
package com.facebook.ads;

public final class n {
    private final double value;
    private final double scale;

    public n(double value, double scale) {
        this.value = value;
        this.scale = scale;
    }

    public double a() {
        return value;
    }

    public double b() {
        return scale;
    }
}
