/*
 * Uploads a ToneCurveFilter's curves into its toneCurveTexture[0] as a 256x2 texture, reading the
 * filter's four offset lists directly. It makes GL calls, so it must run on the thread holding the
 * GL context.
 */
package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

final class LookupTableUploader implements Runnable {
    final ToneCurveFilter filter;

    LookupTableUploader(ToneCurveFilter curveFilter) {
        filter = curveFilter;
    }

    @Override
    public final void run() {
        // 33987 is GL_TEXTURE3, and it is left active after run returns.
        GLES20.glActiveTexture(33987);
        GLES20.glBindTexture(3553, filter.toneCurveTexture[0]);
        // With any list shorter than 256 entries, nothing is uploaded and the texture keeps its
        // old contents.
        if(filter.redCurve.size() >= 256 && filter.greenCurve.size() >= 256 && filter.blueCurve.size() >= 256 && filter.rgbCompositeCurve.size() >= 256) {
            // 256x2 RGBA: first row the composite curve on every channel, second row the per-channel curves
            ByteBuffer totalCurve = ByteBuffer.allocate(2048);
            int i;
            for(i = 0; i < 256; ++i) {
                // Each byte is the index plus its offset, clamped to 0..255 and truncated: at
                // index 100, an offset of 20.7 gives 120 and an offset of -130 gives 0. Bytes i*4
                // to i*4+3 are red, green, blue and alpha.
                totalCurve.put(i * 4 + 2, (byte)((int)Math.min(Math.max((float)i + ((Float)filter.rgbCompositeCurve.get(i)).floatValue(), 0.0F), 255.0F) & 255));
                totalCurve.put(i * 4 + 1, (byte)((int)Math.min(Math.max((float)i + ((Float)filter.rgbCompositeCurve.get(i)).floatValue(), 0.0F), 255.0F) & 255));
                totalCurve.put(i * 4, (byte)((int)Math.min(Math.max((float)i + ((Float)filter.rgbCompositeCurve.get(i)).floatValue(), 0.0F), 255.0F) & 255));
                // (byte)-1 is 0xFF, full alpha.
                totalCurve.put(i * 4 + 3, (byte)-1);
                totalCurve.put(i * 4 + 2 + 1024, (byte)((int)Math.min(Math.max((float)i + ((Float)filter.blueCurve.get(i)).floatValue(), 0.0F), 255.0F) & 255));
                totalCurve.put(i * 4 + 1 + 1024, (byte)((int)Math.min(Math.max((float)i + ((Float)filter.greenCurve.get(i)).floatValue(), 0.0F), 255.0F) & 255));
                totalCurve.put(i * 4 + 1024, (byte)((int)Math.min(Math.max((float)i + ((Float)filter.redCurve.get(i)).floatValue(), 0.0F), 255.0F) & 255));
                totalCurve.put(i * 4 + 3 + 1024, (byte)-1);
            }
            totalCurve.position(0);
            GLES20.glTexImage2D(3553, 0, 6408, 256, 2, 0, 6408, 5121, totalCurve);
        }
    }
}
