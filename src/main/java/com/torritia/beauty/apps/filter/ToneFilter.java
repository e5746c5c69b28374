package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.x;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Fixed three-pass chain. Filter 0 renders into frameBuffers[0], filter 1 reads
 * frameBufferTextures[0] into frameBuffers[1], and the last filter draws frameBufferTextures[1]
 * into the framebuffer bound on entry.
 */
public final class ToneFilter extends FilterGroup
{
    public ToneFilter()
    {
        addFilter(new BrightnessFilter(0.7f, 0.0f));
        addFilter(new x());
        addFilter(new GPUImageFilter());
    }

    @Override
    public final void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
    {
        runPendingOnDrawTasks();
        // Draws nothing until isInitialized() is true and both buffer arrays exist. Three filters
        // give min(2, 2) = 2 offscreen buffers, so frameBuffers[1] and frameBufferTextures[1] are
        // present.
        if(isInitialized() && frameBuffers != null && frameBufferTextures != null)
        {
            IntBuffer binding = IntBuffer.allocate(1);
            GLES20.glGetIntegerv(0x8ca6, binding);
            int previousFramebuffer = binding.get(0);
            GLES20.glBindFramebuffer(36160, frameBuffers[0]);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16640);
            filters.get(0).onDraw(textureId, glCubeBuffer, glTextureBuffer);
            GLES20.glBindFramebuffer(36160, frameBuffers[1]);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16640);
            // The cast requires the second constructor entry to be a z.
            GPUImageFilter secondFilter = filters.get(1);
            ((GPUImageTwoInputFilter) secondFilter).setSecondTexture(textureId, true);
            ((GPUImageTwoInputFilter) secondFilter).setRotation(Rotation.NORMAL, true);
            secondFilter.onDraw(this.frameBufferTextures[0], glCubeBuffer, glTextureBuffer);
            GLES20.glBindFramebuffer(36160, previousFramebuffer);
            GLES20.glClearColor(0.8156863f, 0.8392157f, 0.84705883f, 1.0F);
            GLES20.glClear(16640);
            filters.get(-1 + filters.size()).onDraw(this.frameBufferTextures[1], cubeBuffer, textureBuffer);
        }
    }

}
