/*
 * Smooths a face image through a fixed graph of twelve offscreen passes over five reused
 * framebuffers, then draws the result through the last child into whatever framebuffer the caller
 * had bound. Each pass reads one or two earlier results, and a buffer is rewritten only after
 * every pass reading its old content has run, so the passes cannot be reordered freely.
 * onOutputSizeChanged creates the framebuffers and must come before onDraw, which otherwise only
 * runs pending tasks.
 */
package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;
import android.os.Looper;
import android.util.Log;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

public final class FaceSmoothFilter extends FilterGroup {

    /**
     * onDraw addresses children by index: 0 colour, 1 blur (four passes), 2 blend (three passes),
     * 3 smooth, 4 y, 5 combine, 6 sharpen, and the last one as output.
     */
    public FaceSmoothFilter(int radius, float smoothLevel, int w, int h) {

        addFilter(new ColorFilter());
        addFilter(new BlurFilter(radius, w, h));

        addFilter(new BlendFilter());
        addFilter(new SmoothFilter(smoothLevel));
        addFilter(new jp.co.cyberagent.android.gpuimage.y());
        addFilter(new CombineFilter());
        addFilter(new SharpenFilter());
        addFilter(new GPUImageFilter());
    }

    @Override
    public final void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        Log.e("Filter", "FaceSmoothFilter begain on thread:" + (Looper.myLooper()==Looper.getMainLooper()?"main":"sub"));
        // Milliseconds; the closing log divides by 1000, so 35 ms prints 0.035.
        double t = System.currentTimeMillis();

        runPendingOnDrawTasks();
        if (isInitialized() && frameBuffers!=null && frameBufferTextures!=null) {
            // remember the currently bound framebuffer so the final pass can draw into it
            IntBuffer oldBuffer = IntBuffer.allocate(1);
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldBuffer);

            // Pass 1, colour of the input into buffer 0; buffer 0 is never rewritten, so passes 2,
            // 3 and 10 all read it.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT; each intermediate target starts
            // as transparent black.
            GLES20.glClear(16640);
            GPUImageFilter filter = filters.get(0);
            filter.onDraw(textureId, glCubeBuffer, glTextureBuffer);

            // Pass 2, blur of buffer 0 into buffer 1.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[1]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(1);
            filter.onDraw(frameBufferTextures[0], glCubeBuffer, glTextureBuffer);

            // Pass 3, blend with buffer 0 as both inputs, into buffer 2.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[2]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(2);
            ((GPUImageTwoInputFilter) filter).setSecondTexture(frameBufferTextures[0], false);
            ((GPUImageTwoInputFilter) filter).setRotation(Rotation.NORMAL, false);
            filter.onDraw(frameBufferTextures[0], glCubeBuffer, glTextureBuffer);

            // Pass 4, blur of buffer 2 into buffer 3; the passes from here on sample with
            // glTextureFlipBuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[3]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(1);
            filter.onDraw(frameBufferTextures[2], glCubeBuffer, glTextureFlipBuffer);

            // Pass 5, buffer 2 is free after pass 4, so smooth writes it from buffers 1 and 3.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[2]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(3);
            ((GPUImageTwoInputFilter) filter).setSecondTexture(frameBufferTextures[3], false);
            ((GPUImageTwoInputFilter) filter).setRotation(Rotation.NORMAL, true);
            filter.onDraw(frameBufferTextures[1], glCubeBuffer, glTextureFlipBuffer);

            // Pass 6, blend of buffer 1 with the smooth result, into buffer 3.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[3]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(2);
            ((GPUImageTwoInputFilter) filter).setSecondTexture(frameBufferTextures[2], false);
            ((GPUImageTwoInputFilter) filter).setRotation(Rotation.NORMAL, true);
            filter.onDraw(frameBufferTextures[1], glCubeBuffer, glTextureFlipBuffer);

            // Pass 7, the y filter reads buffers 1 and 3 into buffer 4.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[4]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(4);
            ((GPUImageTwoInputFilter) filter).setSecondTexture(frameBufferTextures[3], false);
            ((GPUImageTwoInputFilter) filter).setRotation(Rotation.NORMAL, true);
            filter.onDraw(frameBufferTextures[1], glCubeBuffer, glTextureFlipBuffer);

            // Pass 8, buffer 1 is rewritten with the blur of buffer 2 once passes 5 to 7 have used
            // it.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[1]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(1);
            filter.onDraw(frameBufferTextures[2], glCubeBuffer, glTextureFlipBuffer);

            // Pass 9, blur of buffer 4 into buffer 2.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[2]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(1);
            filter.onDraw(frameBufferTextures[4], glCubeBuffer, glTextureFlipBuffer);

            // Pass 10, blend of the new buffer 1 with the pass 1 result, into buffer 3.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[3]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(2);
            ((GPUImageTwoInputFilter) filter).setSecondTexture(frameBufferTextures[0], false);
            ((GPUImageTwoInputFilter) filter).setRotation(Rotation.NORMAL, false);
            filter.onDraw(frameBufferTextures[1], glCubeBuffer, glTextureFlipBuffer);

            // Pass 11, combine of buffers 3 and 2 into buffer 1.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[1]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(5);
            ((GPUImageTwoInputFilter) filter).setSecondTexture(frameBufferTextures[2], false);
            ((GPUImageTwoInputFilter) filter).setRotation(Rotation.NORMAL, true);
            filter.onDraw(frameBufferTextures[3], glCubeBuffer, glTextureFlipBuffer);

            // Pass 12, sharpen of buffer 1 with the original input as second texture, into buffer
            // 4; none of the twelve passes samples the texture it renders to.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[4]);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            filter = filters.get(6);
            ((GPUImageTwoInputFilter) filter).setSecondTexture(textureId, true);
            ((GPUImageTwoInputFilter) filter).setRotation(Rotation.NORMAL, true);
            filter.onDraw(frameBufferTextures[1], glCubeBuffer, glTextureFlipBuffer);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldBuffer.get(0));
            // The caller's target is cleared to an opaque colour rather than transparent black.
            GLES20.glClearColor(0.81568627F, 0.83921569F, 0.84705882F, 1.0F);
            GLES20.glClear(16640);
            // Only this draw uses the caller's cubeBuffer and textureBuffer.
            filters.get(filters.size() - 1).onDraw(frameBufferTextures[4], cubeBuffer, textureBuffer);

            Log.e("GuideFilter", "guideFilter:" + (System.currentTimeMillis() - t) / 1000.0D);
        }
    }

    @Override
    public final void onOutputSizeChanged(int w, int h) {
        this.outputWidth = w;
        this.outputHeight = h;
        if (this.frameBuffers != null) {
            // Any previous set is handed to destroyFramebuffers before the arrays are replaced.
            this.destroyFramebuffers();
        }

        int size = this.filters.size();
        for(int i = 0; i < size; ++i) {
            GPUImageFilter filter = this.filters.get(i);
            filter.onOutputSizeChanged(w, h);
        }

        // one framebuffer with its own texture for each intermediate pass
        this.frameBuffers = new int[5];
        this.frameBufferTextures = new int[5];

        // Five buffers match indices 0 to 4 in onDraw; each texture is w by h RGBA with unsigned
        // bytes (6408, 5121).
        for(int i = 0; i < 5; ++i) {
            GLES20.glGenFramebuffers(1, this.frameBuffers, i);
            GLES20.glGenTextures(1, this.frameBufferTextures, i);
            GLES20.glBindTexture(3553, this.frameBufferTextures[i]);
            GLES20.glTexImage2D(3553, 0, 6408, w, h, 0, 6408, 5121, null);
            // Linear min and mag filtering (9729) and clamp-to-edge on S and T (33071), so blur
            // taps past the border repeat edge texels.
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameterf(3553, 10241, 9729.0F);
            GLES20.glTexParameterf(3553, 10242, 33071.0F);
            GLES20.glTexParameterf(3553, 10243, 33071.0F);
            // 36160 is GL_FRAMEBUFFER and 36064 GL_COLOR_ATTACHMENT0; both bindings return to 0
            // after each buffer is built.
            GLES20.glBindFramebuffer(36160, this.frameBuffers[i]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.frameBufferTextures[i], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
        }

    }
}
