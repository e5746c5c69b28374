/*
 * Stand-in for GPUImage's contrast filter ("e" in the build this app was written against): 1
 * leaves the image as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class e extends ValueFilter {
    public static final String SHADER = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float contrast;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    gl_FragColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5), color.a);\n}";

    public e() {
        this(1.0f);
    }

    public e(float value) {
        super(SHADER, "contrast", value);
    }
}
