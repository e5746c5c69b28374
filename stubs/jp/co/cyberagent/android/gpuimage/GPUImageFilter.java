/*
 * Stand-in for GPUImage's filter (jp.co.cyberagent.android.gpuimage.GPUImageFilter, "g" in the
 * build this app was written against). There is no GL context here: no shader is kept, GLES20
 * calls are the no-ops the host gives, and the filter's life (init, queued tasks, output size,
 * draw, destroy) runs the way the app's filters expect it.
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
    /** Output width and height, set by a(int, int). */
    protected int e;
    protected int f;

    public GPUImageFilter() {
    }

    /** The shader sources are not kept: without a GL context they are never compiled. */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    /** Init: a_() builds the program, then the filter counts as initialized and b() runs. */
    public final void d() {
        a_();
        initialized = true;
        b();
    }

    /** Builds the program, which stays empty without a GL context. */
    public void a_() {
        program = GLES20.glCreateProgram();
    }

    /** Runs once after init. */
    public void b() {
    }

    /** Output size. */
    public void a(int width, int height) {
        e = width;
        f = height;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        g();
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
    protected final void g() {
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

    public final int i() {
        return e;
    }

    public final int j() {
        return f;
    }

    public final int k() {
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
