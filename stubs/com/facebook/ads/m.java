/*
 * Stand-in for the Facebook Audience Network SDK's ad image: a() its address, b() and c() its
 * width and height in dp.
 */
package com.facebook.ads;

public final class m {
    private final String url;
    private final int width;
    private final int height;

    public m(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String a() {
        return url;
    }

    public int b() {
        return width;
    }

    public int c() {
        return height;
    }
}
