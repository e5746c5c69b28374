/*
 * Stand-in for GPUImage's two-input filter (GPUImageTwoInputFilter): a filter that samples a
 * second texture, given as a texture id or a bitmap.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private int secondTexture;
    private Bitmap bitmap;

    public GPUImageTwoInputFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    /** Second input; external marks the caller's source texture rather than a pass's own. */
    public void setSecondTexture(int texture, boolean external) {
        secondTexture = texture;
    }

    /** Orientation of the second input's texture coordinates, which nothing draws with here. */
    public void setRotation(Rotation rotation, boolean flipVertical) {
    }

    /** Uses the bitmap as the second input; it is uploaded before the next draw. */
    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (GPUImageTwoInputFilter.this.bitmap != null && !GPUImageTwoInputFilter.this.bitmap.isRecycled()) {
                    int[] texture = new int[1];
                    // Makes a new texture on every queued upload, unlike GPUImage, which uploads
                    // only while no second texture exists yet.
                    GLES20.glGenTextures(1, texture, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GPUImageTwoInputFilter.this.bitmap, 0);
                    secondTexture = texture[0];
                }
            }
        });
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }
}
