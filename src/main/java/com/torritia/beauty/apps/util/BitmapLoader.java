package com.torritia.beauty.apps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes, scales and releases bitmaps.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /**
     * Decodes the image at uri with its shorter side at least minSide, sampling it down by powers
     * of two; with exact, the result is then scaled so its shorter side is minSide. Null when the
     * image cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int minSide, boolean exact) {
        ImageSize size = readImageSize(context, uri);
        if (size == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles while the halved shorter side still reaches minSide. E.g. 3000x4000 with minSide
        // 700 stops at 4, giving a shorter side of 750.
        while (Math.min(size.getWidth(), size.getHeight()) / (options.inSampleSize * 2) >= minSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(context, uri, options);
        // Only ever scales down. E.g. a shorter side of 750 with minSide 700 scales by about
        // 0.933.
        if (exact && bitmap != null && Math.min(bitmap.getWidth(), bitmap.getHeight()) > minSide) {
            Bitmap scaled = scale(bitmap, 1.0f * minSide / Math.min(bitmap.getWidth(), bitmap.getHeight()));
            // createScaledBitmap may return the same bitmap, so the old one is recycled only when
            // a new one replaces it.
            if (scaled != null && scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    /**
     * Decodes a drawable with at most maxPixels pixels, then scales it down so its shorter side is
     * no more than size.
     */
    public static Bitmap loadBitmap(Context context, int resId, int size, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inJustDecodeBounds = false;
        // inScaled is off so the drawable folder's density does not resize it; only inSampleSize
        // and the scaling below do.
        options.inScaled = false;
        options.inSampleSize = 1;
        // The long product avoids int overflow. E.g. 4000x3000 with maxPixels 2000000 stops at 4,
        // giving 1000x750.
        while ((long) (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize) > maxPixels) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        // A size of 0 or less skips the final scaling.
        if (bitmap != null && Math.min(bitmap.getWidth(), bitmap.getHeight()) > size && size > 0) {
            Bitmap scaled = scale(bitmap, 1.0f * size / Math.min(bitmap.getWidth(), bitmap.getHeight()));
            if (scaled != null && scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    public static ImageSize readImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads bounds only, with no pixels allocated. A failed read leaves the sizes at -1 or 0,
        // which gives null.
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new ImageSize(options.outWidth, options.outHeight);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream input = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null; that is treated as no image.
            return input == null ? null : BitmapFactory.decodeStream(input, null, options);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** A left-to-right mirror image of the bitmap, or null when it cannot be made. */
    public static Bitmap mirror(Bitmap bitmap) {
        if (!isValid(bitmap)) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Mirrors about x = 0; createBitmap moves the result back into the bitmap's bounds.
        matrix.setScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap scaled by the factor, or null when it cannot be made. */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        if (!isValid(bitmap)) {
            return null;
        }
        // Each side is at least 1 pixel. E.g. 3000 times 0.0001 rounds to 0 and is kept at 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void recycle(Bitmap bitmap) {
        // A null or already recycled bitmap is ignored.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
