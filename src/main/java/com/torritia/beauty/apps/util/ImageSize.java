/*
 * A mutable pair of pixel dimensions. Neither the constructor nor the setters check their values,
 * so zero or negative sizes can be stored.
 */
package com.torritia.beauty.apps.util;

/**
 * Width and height of an image, in pixels.
 */
public final class ImageSize {
    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
