/*
 * An ImageView whose measured height follows its drawable's aspect ratio for the width it is
 * offered.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioScaleImageView extends ImageView {

	public RatioScaleImageView(final Context context) {
		super(context);
	}

	public RatioScaleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public RatioScaleImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The check for a non-zero intrinsic width prevents a division by zero; without a usable
		// drawable, normal measuring applies.
		if (getDrawable() != null && getDrawable().getIntrinsicWidth() != 0) {
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer maths truncates; for example, an offered width of 1080 with a 400 by 300
			// drawable gives a height of 810, and the height spec is ignored.
			final int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
