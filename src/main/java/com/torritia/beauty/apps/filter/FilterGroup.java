/*
 * Runs a list of child filters as one ping-pong chain. onOutputSizeChanged makes up to two
 * offscreen framebuffers with attached textures and passes the size to every child. onDraw then
 * feeds each child's output texture to the next child. Every child except the last draws
 * offscreen, and the last draws into the framebuffer that was bound when onDraw began. With two or
 * more filters, onOutputSizeChanged must run before onDraw, because onDraw only draws once the
 * buffer arrays it fills exist.
 */
package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Iterator;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class FilterGroup extends GPUImageFilterGroup
{
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
    {
        runPendingOnDrawTasks();
        // With exactly one filter the loop below does nothing, and that filter draws textureId
        // straight into the current target without any offscreen buffer.
        if(isInitialized() && frameBuffers != null && frameBufferTextures != null || filters.size() == 1)
        {
            IntBuffer binding = IntBuffer.allocate(1);
            GLES20.glGetIntegerv(0x8ca6, binding);
            // Kept so the final pass can go back to the target the caller had bound.
            int previousFramebuffer = binding.get(0);
            // every filter but the last renders into one of the two offscreen framebuffers in turn
            for(int index = 0; index < -1 + filters.size(); index++)
            {
                GPUImageFilter filter = filters.get(index);
                // index & 1 alternates the two buffers: with four filters, pass 0 writes buffer 0,
                // pass 1 writes buffer 1, pass 2 writes buffer 0 again, and the last filter reads
                // texture 0.
                GLES20.glBindFramebuffer(0x8d40, frameBuffers[index & 1]);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(16640);
                // the first pass uses the alternate texture buffer when the filter count is even
                FloatBuffer drawTextureBuffer;
                if(index == 0 && filters.size() % 2 == 0)
                    drawTextureBuffer = glTextureFlipBuffer;
                else
                    drawTextureBuffer = glTextureBuffer;
                filter.onDraw(textureId, glCubeBuffer, drawTextureBuffer);
                // The texture just drawn becomes the next input, so only the first filter sees the
                // caller's textureId.
                textureId = this.frameBufferTextures[index & 1];
            }

            GLES20.glBindFramebuffer(0x8d40, previousFramebuffer);
            GLES20.glClearColor(0.8156863f, 0.8392157f, 0.84705883f, 1.0F);
            GLES20.glClear(16640);
            // Only this last pass uses the caller's cubeBuffer and textureBuffer; the offscreen
            // passes use the group's own buffers.
            filters.get(-1 + filters.size()).onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    @Override
    public void onInit()
    {
        GPUImageFilter filter;
        // Calls init() on every child in list order.
        for(Iterator iterator = filters.iterator(); iterator.hasNext(); filter.init())
            filter = (GPUImageFilter)iterator.next();

    }

    @Override
    public void onOutputSizeChanged(int width, int height)
    {
        outputWidth = width;
        outputHeight = height;
        // If buffers already exist, destroyFramebuffers() runs before new ones are made.
        if(frameBuffers != null)
            destroyFramebuffers();
        if(filters.size() > 1)
        {
            // Two buffers suffice because the passes alternate; e.g. 2 filters give 1 buffer, 3
            // give 2, and 6 give min(5, 2) = 2.
            int count = -1 + filters.size();
            if(count > 2)
                count = 2;
            frameBuffers = new int[count];
            this.frameBufferTextures = new int[count];
            for(int index = 0; index < count; index++)
            {
                GLES20.glGenFramebuffers(1, frameBuffers, index);
                GLES20.glGenTextures(1, this.frameBufferTextures, index);
                GLES20.glBindTexture(3553, this.frameBufferTextures[index]);
                // Each texture is allocated at the new output size with no pixel data, then
                // attached to its framebuffer below.
                GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
                GLES20.glTexParameterf(3553, 10240, 9729F);
                GLES20.glTexParameterf(3553, 10241, 9729F);
                GLES20.glTexParameterf(3553, 10242, 33071F);
                GLES20.glTexParameterf(3553, 10243, 33071F);
                GLES20.glBindFramebuffer(36160, frameBuffers[index]);
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.frameBufferTextures[index], 0);
                GLES20.glBindTexture(3553, 0);
                GLES20.glBindFramebuffer(0x8d40, 0);
            }

            for(int index = 0; index < filters.size(); index++)
                filters.get(index).onOutputSizeChanged(width, height);

            return;
        }
        // A single filter gets the size but no framebuffers; with no filters nothing is passed on.
        if(filters.size() == 1)
        {
            filters.get(0).onOutputSizeChanged(width, height);
        }
    }
}
