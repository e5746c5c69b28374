/*
 * Sends intensity and brightness to the shader as uniforms. onInit looks up their locations once
 * the program exists, and onInitialized then sends the constructor values. setBrightness stores
 * the value and sends it to its uniform; the stored value is the one onInitialized sends. Each
 * pixel's RGB rises by brightness times intensity, and its alpha is kept.
 */
package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Adds brightness, from -1 to 1, at the given intensity.
 */
public final class BrightnessFilter extends GPUImageFilter {
    private final float intensity;
    private float brightness;
    private int intensityLocation;
    private int brightnessLocation;

    public BrightnessFilter(float intensity, float brightness) {
        // Example: intensity 0.5 and brightness 0.4 add 0.2 to each channel, so a red of 0.7
        // becomes 0.9; sums past 1 are clamped when written.
        super(NO_FILTER_VERTEX_SHADER, "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float intensity;\nuniform lowp float brightness;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    gl_FragColor = vec4(color.rgb + vec3(brightness * intensity), color.a);\n}");
        this.intensity = intensity;
        this.brightness = brightness;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit, which builds the program; until then both locations hold
        // 0.
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(intensityLocation, intensity);
        setBrightness(brightness);
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        setFloat(brightnessLocation, brightness);
    }
}
