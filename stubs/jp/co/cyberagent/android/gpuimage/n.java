/*
 * Stand-in for GPUImage's multiply blend filter ("n" in the build this app was written against):
 * darkens the image with the second input.
 */
package jp.co.cyberagent.android.gpuimage;

public class n extends z {
    public n() {
        super("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nvoid main()\n{\n    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n    gl_FragColor = vec4(base.rgb * overlay.rgb, base.a);\n}");
    }
}
