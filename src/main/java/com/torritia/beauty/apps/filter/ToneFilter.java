package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.af;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.x;
import jp.co.cyberagent.android.gpuimage.z;

/**
 * Fixed three-pass chain. Filter 0 renders into h[0], filter 1 reads i[0] into h[1], and the last
 * filter draws i[1] into the framebuffer bound on entry.
 */
public final class ToneFilter extends FilterGroup
{
    public ToneFilter()
    {
        b(new BrightnessFilter(0.7f, 0.0f));
        b(new x());
        b(new g());
    }

    @Override
    public final void a(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
    {
        g();
        // Draws nothing until h() is true and both buffer arrays exist. Three filters give min(2,
        // 2) = 2 offscreen buffers, so h[1] and i[1] are present.
        if(h() && h != null && i != null)
        {
            IntBuffer binding = IntBuffer.allocate(1);
            GLES20.glGetIntegerv(0x8ca6, binding);
            int previousFramebuffer = binding.get(0);
            GLES20.glBindFramebuffer(36160, h[0]);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16640);
            g.get(0).a(textureId, j, k);
            GLES20.glBindFramebuffer(36160, h[1]);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16640);
            // The cast requires the second constructor entry to be a z.
            g secondFilter = g.get(1);
            ((z)secondFilter).a(textureId, true);
            ((z)secondFilter).a(af.NORMAL, true);
            secondFilter.a(this.i[0], j, k);
            GLES20.glBindFramebuffer(36160, previousFramebuffer);
            GLES20.glClearColor(0.8156863f, 0.8392157f, 0.84705883f, 1.0F);
            GLES20.glClear(16640);
            g.get(-1 + g.size()).a(this.i[1], cubeBuffer, textureBuffer);
        }
    }

}
