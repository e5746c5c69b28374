package com.torritia.common;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps bitmaps by key, dropping the least recently used once the slots' bytes are taken; each
 * slot holds 4 MB.
 */
public final class BitmapCache {
    private final LruCache<String, Bitmap> cache;

    public BitmapCache(int slots) {
        // Capacity in bytes; e.g. 2 slots give 8388608 bytes.
        cache = new LruCache<String, Bitmap>(slots * 4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in bytes, the same unit as the capacity.
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
