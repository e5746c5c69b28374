/*
 * Combines two input textures per pixel with a shader controlled by one uniform, eps. For each RGB
 * channel it takes m = second.rgb minus first.rgb squared and outputs m / (m + eps). Alpha becomes
 * (second.a * first.a squared) squared. eps is stored in a field and sent again from
 * onInitialized, so a value given before the program exists still reaches the shader.
 */
package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public final class SmoothFilter extends GPUImageTwoInputFilter
{
    /**
     * Uniform handle, valid only after onInit has run.
     */
    private int epsLocation;
    /**
     * Stays 0 when the no-argument constructor is used, until setEps changes it.
     */
    private float eps;
    
    public SmoothFilter()
    {
        super("varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n uniform highp float eps;\n \n void main()\n {\n     mediump vec4 colorI = texture2D(inputImageTexture, textureCoordinate);\n     mediump vec4 colorP = texture2D(inputImageTexture2, textureCoordinate2);\n     mediump vec4 colorII = colorI * colorI;\n     mediump vec4 colorMeanII = vec4(colorP.rgb - colorII.rgb, colorP.a*colorII.a);\n     mediump vec4 colorA = vec4(colorMeanII.rgb / (colorMeanII.rgb+vec3(eps)), colorMeanII.a*colorMeanII.a);\n     gl_FragColor = colorA;\n }");
    }

    /**
     * Example: with eps 0.01, a channel where m = 0.04 gives 0.04 / 0.05 = 0.8; a larger eps pulls
     * results toward 0.
     */
    public SmoothFilter(float value)
    {
        super("varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n uniform highp float eps;\n \n void main()\n {\n     mediump vec4 colorI = texture2D(inputImageTexture, textureCoordinate);\n     mediump vec4 colorP = texture2D(inputImageTexture2, textureCoordinate2);\n     mediump vec4 colorII = colorI * colorI;\n     mediump vec4 colorMeanII = vec4(colorP.rgb - colorII.rgb, colorP.a*colorII.a);\n     mediump vec4 colorA = vec4(colorMeanII.rgb / (colorMeanII.rgb+vec3(eps)), colorMeanII.a*colorMeanII.a);\n     gl_FragColor = colorA;\n }");
        eps = value;
    }

    public final void setEps(float value)
    {
        eps = value;
        // The value is kept so onInitialized() can send it again.
        setFloat(epsLocation, eps);
    }

	@Override
	public final void onInit() 
	{
		super.onInit();
        // Looked up after super.onInit() so getProgram() is queried once the base setup has run.
        epsLocation = GLES20.glGetUniformLocation(getProgram(), "eps");
	}

	@Override
	public final void onInitialized() 
	{
		super.onInitialized();
		// Resends the stored eps now that epsLocation has been looked up.
		setEps(eps);
	}
}
