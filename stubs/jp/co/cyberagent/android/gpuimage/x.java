/*
 * Stand-in for GPUImage's screen blend filter ("x" in the build this app was written against):
 * lightens the image with the second input.
 */
package jp.co.cyberagent.android.gpuimage;

public class x extends z {
    public x() {
        super("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nvoid main()\n{\n    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n    gl_FragColor = vec4(vec3(1.0) - (vec3(1.0) - base.rgb) * (vec3(1.0) - overlay.rgb), base.a);\n}");
    }
}
