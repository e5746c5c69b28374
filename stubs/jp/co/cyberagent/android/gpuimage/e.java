/*
 * Stand-in for GPUImage's contrast filter ("e" in the build this app was written against): 1 leaves the image as it is.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class e extends GPUImageFilter {
    public static final String SHADER = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float contrast;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.a);\n}";

    private float value;
    private int location;

    public e() {
        this(1.0f);
    }

    public e(float value) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        this.value = value;
    }

    @Override
    public void a_() {
        super.a_();
        location = GLES20.glGetUniformLocation(k(), "contrast");
    }

    @Override
    public void b() {
        super.b();
        a(value);
    }

    public void a(float value) {
        this.value = value;
        setFloat(location, value);
    }
}
