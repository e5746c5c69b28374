/*
 * Stand-in for GPUImage's filter (jp.co.cyberagent.android.gpuimage.GPUImageFilter). There is no
 * GL context here: no shader is kept, GLES20 calls are the no-ops the host gives, and the filter's
 * life (init, queued tasks, output size, draw, destroy) runs the way the app's filters expect it.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "pass-through vertex shader";

    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    private int program;
    private boolean initialized;
    /** Output width and height, set by onOutputSizeChanged. */
    protected int outputWidth;
    protected int outputHeight;

    public GPUImageFilter() {
    }

    /** The shader sources are not kept: without a GL context they are never compiled. */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    /** onInit() builds the program, then the filter counts as initialized and onInitialized() runs. */
    public final void init() {
        onInit();
        initialized = true;
        onInitialized();
    }

    /** Builds the program, which stays empty without a GL context. */
    public void onInit() {
        // Only creates an empty program, unlike GPUImage's filter, whose onInit compiles and links
        // the two shader sources and looks up the position and texture attributes.
        program = GLES20.glCreateProgram();
    }

    /** Runs once after init. */
    public void onInitialized() {
    }

    /** Output size. */
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        if (!initialized) {
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(program);
    }

    /** Runs the tasks queued since the last draw, in order. */
    protected final void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    protected final void runOnDraw(Runnable task) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(task);
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final int getOutputWidth() {
        return outputWidth;
    }

    public final int getOutputHeight() {
        return outputHeight;
    }

    public final int getProgram() {
        return program;
    }

    public final void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }
}
