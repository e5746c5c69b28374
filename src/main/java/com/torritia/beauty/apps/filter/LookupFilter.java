package com.torritia.beauty.apps.filter;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Recolours through a lookup table: a 512 by 512 image of 8 by 8 tiles, one per blue level, each
 * tile holding red across and green down.
 */
public final class LookupFilter extends GPUImageTwoInputFilter {

    public LookupFilter() {
        // Blue times 63 picks two neighbouring tiles of the 64, mixed by the fraction. Example:
        // blue 0.5 gives 31.5, so tiles 31 (column 7, row 3) and 32 (column 0, row 4), half each.
        // Red and green are inset half a texel to stay inside a tile.
        super("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nvoid main()\n{\n    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    highp float blue = color.b * 63.0;\n    highp vec2 tile1 = vec2(floor(blue) - floor(floor(blue) / 8.0) * 8.0, floor(floor(blue) / 8.0));\n    highp vec2 tile2 = vec2(ceil(blue) - floor(ceil(blue) / 8.0) * 8.0, floor(ceil(blue) / 8.0));\n    highp vec2 inTile = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n    lowp vec4 color1 = texture2D(inputImageTexture2, tile1 * 0.125 + inTile);\n    lowp vec4 color2 = texture2D(inputImageTexture2, tile2 * 0.125 + inTile);\n    gl_FragColor = vec4(mix(color1, color2, fract(blue)).rgb, color.a);\n}");
    }

    /** Decodes the table image from the stream, which it closes, as the second input. */
    public void setLut(InputStream input) {
        try {
            setBitmap(BitmapFactory.decodeStream(input));
        } finally {
            try {
                // Closed even when decoding throws.
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
