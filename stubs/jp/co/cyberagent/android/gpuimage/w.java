/*
 * Stand-in for GPUImage's saturation filter ("w" in the build this app was written against): 0 grey, 1 unchanged, 2 doubled.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class w extends GPUImageFilter {
    public static final String SHADER = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float saturation;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    lowp float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n    gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.a);\n}";

    private float value;
    private int location;

    public w() {
        this(1.0f);
    }

    public w(float value) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        this.value = value;
    }

    @Override
    public void a_() {
        super.a_();
        location = GLES20.glGetUniformLocation(k(), "saturation");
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
