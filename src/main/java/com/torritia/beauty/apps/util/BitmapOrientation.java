package com.torritia.beauty.apps.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded photo the way its file's EXIF orientation says.
 */
public final class BitmapOrientation {
    private BitmapOrientation() {
    }

    /**
     * Returns the bitmap turned upright, recycling the given one when a new one is made; the
     * bitmap itself when the file has no orientation to apply or cannot be read.
     */
    public static Bitmap rotateByExif(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int orientation;
        try {
            // A missing tag reads as normal, which falls to the default and returns the bitmap
            // unchanged.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            // setRotate replaces the matrix and postScale applies after it, so the mirror acts on
            // the already turned image.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // Same order as above: turn 270, then mirror left to right.
                matrix.setRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself; recycling it then would destroy the result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
