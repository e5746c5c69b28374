/*
 * Stand-in for GPUImage's skin tone filter ("d" in the build this app was written against): warms
 * the colours by the given level, 0 leaving them as they are.
 */
package jp.co.cyberagent.android.gpuimage;

public class d extends ValueFilter {
    public static final String SHADER = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float level;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    gl_FragColor = vec4(mix(color.rgb, color.rgb * vec3(1.06, 1.0, 0.94), level), color.a);\n}";

    public d() {
        this(0.0f);
    }

    public d(float value) {
        super(SHADER, "level", value);
    }
}
