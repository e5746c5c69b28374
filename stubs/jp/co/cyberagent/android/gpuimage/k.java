/*
 * Stand-in for GPUImage's hue filter ("k" in the build this app was written against): turns hues
 * by the given degrees.
 */
package jp.co.cyberagent.android.gpuimage;

public class k extends ValueFilter {
    public static final String SHADER = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float hueAdjust;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    highp float y = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n    highp float i = dot(color.rgb, vec3(0.595716, -0.274453, -0.321263));\n    highp float q = dot(color.rgb, vec3(0.211456, -0.522591, 0.311135));\n    highp float hue = atan(q, i) + hueAdjust;\n    highp float chroma = sqrt(i * i + q * q);\n    i = chroma * cos(hue);\n    q = chroma * sin(hue);\n    gl_FragColor = vec4(y + 0.9563 * i + 0.6210 * q, y - 0.2721 * i - 0.6474 * q, y - 1.1070 * i + 1.7046 * q, color.a);\n}";

    public k() {
        this(0.0f);
    }

    public k(float value) {
        super(SHADER, "hueAdjust", value);
    }

    @Override
    float toUniform(float degrees) {
        return (float) Math.toRadians(degrees % 360.0f);
    }
}
