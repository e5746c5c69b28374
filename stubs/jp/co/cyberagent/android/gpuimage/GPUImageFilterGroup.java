/*
 * Stand-in for GPUImage's filter group (GPUImageFilterGroup): keeps its filters in order and the
 * offscreen buffers the app's groups draw through. The app's FilterGroup draws, inits and sizes
 * the children itself.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike GPUImage's group, which inits, sizes and draws each child through its framebuffers, this
 * stub keeps the inherited onInit, onOutputSizeChanged and onDraw, so frameBuffers stays null
 * until a subclass fills it.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] TEXTURE = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] TEXTURE_FLIPPED = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    protected final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
    protected int[] frameBuffers;
    protected int[] frameBufferTextures;
    protected final FloatBuffer glCubeBuffer = buffer(CUBE);
    protected final FloatBuffer glTextureBuffer = buffer(TEXTURE);
    protected final FloatBuffer glTextureFlipBuffer = buffer(TEXTURE_FLIPPED);

    static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    public void destroyFramebuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void destroy() {
        destroyFramebuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
        super.destroy();
    }
}
