package com.torritia.beauty.apps.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ShaderFilter extends TwoFilterGroup
{
    /**
     * Shader pairs are kept in order: pair 1 runs first, and its output feeds pair 2.
     */
    public ShaderFilter(String vshader1, String pshader1, String vshader2, String pshader2)
    {
       super(vshader1, pshader1, vshader2, pshader2);
    }

    // first pass samples horizontally, second pass vertically
    protected void updateTexelOffsets()
    {
        int horizontalLocation;
        int secondHorizontalLocation;
        // Depends on TwoFilterGroup's order: index 0 and index 1 are the two shader pairs.
        GPUImageFilter firstfilter = getFilters().get(0);
        horizontalLocation = GLES20.glGetUniformLocation(firstfilter.getProgram(), "horizontalOffset");
        int verticalLocation = GLES20.glGetUniformLocation(firstfilter.getProgram(), "verticalOffset");
        // One texel step, e.g. an output width of 720 gives about 0.00139. The other axis is set to 0.
        firstfilter.setFloat(horizontalLocation, 1.0F / getOutputWidth());
        firstfilter.setFloat(verticalLocation, 0.0F);
        GPUImageFilter secondfilter = getFilters().get(1);
        secondHorizontalLocation = GLES20.glGetUniformLocation(secondfilter.getProgram(), "horizontalOffset");
        int secondVerticalLocation = GLES20.glGetUniformLocation(secondfilter.getProgram(), "verticalOffset");
        secondfilter.setFloat(secondHorizontalLocation, 0.0F);
        secondfilter.setFloat(secondVerticalLocation, 1.0F / getOutputHeight());
    }

	@Override
	public final void onInit() 
	{
		super.onInit();
        // Offsets are set after base setup and again on every resize, since they depend on the output
        // size.
        updateTexelOffsets();
	}

	@Override
	public final void onOutputSizeChanged(int width, int height) 
	{
		super.onOutputSizeChanged(width, height);
        updateTexelOffsets();
	}

}
