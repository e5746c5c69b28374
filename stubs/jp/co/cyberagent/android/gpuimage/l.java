/*
 * Stand-in for GPUImage's sepia filter ("l" in the build this app was written against): mixes a
 * sepia tone in at the given intensity.
 */
package jp.co.cyberagent.android.gpuimage;

public class l extends ValueFilter {
    public static final String SHADER = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float intensity;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec3 sepia = vec3(dot(color.rgb, vec3(0.393, 0.769, 0.189)), dot(color.rgb, vec3(0.349, 0.686, 0.168)), dot(color.rgb, vec3(0.272, 0.534, 0.131)));\n    gl_FragColor = vec4(mix(color.rgb, sepia, intensity), color.a);\n}";

    public l(float value) {
        super(SHADER, "intensity", value);
    }
}
