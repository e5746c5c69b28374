/*
 * Caches Typefaces by asset path in one process-wide instance. Each asset is read from the
 * AssetManager once, and later calls return the same object.
 */
package com.torritia.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the app's assets, each made once.
 */
public final class TypefaceProvider {
    private static final TypefaceProvider INSTANCE = new TypefaceProvider();

    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static TypefaceProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads asking for the same uncached asset cannot both create and store
     * it; the context is used only on a cache miss.
     */
    public synchronized Typeface getTypeface(Context context, String asset) {
        Typeface typeface = typefaces.get(asset);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
            typefaces.put(asset, typeface);
        }
        return typeface;
    }
}
