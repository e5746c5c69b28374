/*
 * Stand-in for GPUImage's saturation filter ("w" in the build this app was written against): 0
 * grey, 1 unchanged, 2 doubled.
 */
package jp.co.cyberagent.android.gpuimage;

public class w extends ValueFilter {
    public static final String SHADER = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float saturation;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    lowp float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n    gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.a);\n}";

    public w() {
        this(1.0f);
    }

    public w(float value) {
        super(SHADER, "saturation", value);
    }
}
