/*
 * Stand-in for GPUImage's two-input filter (GPUImageTwoInputFilter, "z" in the build this app was
 * written against): a filter that samples a second texture, given as a texture id or a bitmap.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

public class z extends GPUImageFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\n\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n\nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}";

    private int secondTexture;
    private Bitmap bitmap;
    private FloatBuffer secondTextureCoordinates;

    public z(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
        a(Rotation.NORMAL, false);
    }

    /** Second input; external marks the caller's source texture rather than a pass's own. */
    public void a(int texture, boolean external) {
        secondTexture = texture;
    }

    /** Orientation of the second input's texture coordinates. */
    public void a(Rotation rotation, boolean flipVertical) {
        float[] coordinates = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
        for (int turn = 0; turn < rotation.ordinal(); turn++) {
            float[] turned = new float[8];
            for (int corner = 0; corner < 4; corner++) {
                turned[corner * 2] = coordinates[corner * 2 + 1];
                turned[corner * 2 + 1] = 1.0f - coordinates[corner * 2];
            }
            coordinates = turned;
        }
        if (flipVertical) {
            for (int corner = 0; corner < 4; corner++) {
                coordinates[corner * 2 + 1] = 1.0f - coordinates[corner * 2 + 1];
            }
        }
        secondTextureCoordinates = j.buffer(coordinates);
    }

    /** Uses the bitmap as the second input; it is uploaded before the next draw. */
    public void a(final Bitmap bitmap) {
        this.bitmap = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (z.this.bitmap != null && !z.this.bitmap.isRecycled()) {
                    int[] texture = new int[1];
                    GLES20.glGenTextures(1, texture, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, z.this.bitmap, 0);
                    secondTexture = texture[0];
                }
            }
        });
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
        secondTextureCoordinates.position(0);
        GLES20.glVertexAttribPointer(GLES20.glGetAttribLocation(k(), "inputTextureCoordinate2"), 2, GLES20.GL_FLOAT, false, 0, secondTextureCoordinates);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }
}
