/*
 * A TextView that shifts the canvas before normal drawing, so that the text and one compound
 * drawable sit centred together as a block. With a left or right drawable it centres horizontally;
 * otherwise, with a top or bottom drawable, it centres vertically; with no drawables it draws like
 * a plain TextView.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {

	public CenterTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public CenterTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CenterTextView(final Context context) {
		super(context);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		final Drawable[] drawables = getCompoundDrawables();

		if (drawables != null) {
			// Indices 0 and 2 are the left and right drawables; if both exist, the left one's
			// width is used.
			if (drawables[0] != null || drawables[2] != null) {
				final float textWidth = getPaint().measureText(getText().toString());
				final int padding = getCompoundDrawablePadding();
				final float drawableWidth = drawables[0] != null ? drawables[0].getIntrinsicWidth()
						: drawables[2].getIntrinsicWidth();

				final float bodyWidth = textWidth + drawableWidth + padding;

				// Example: view width 200, text 60, drawable 24 and padding 8 give a body of 92,
				// so the canvas shifts right by 54 pixels.
				canvas.translate((getWidth() - bodyWidth) / 2.f, 0);
			} else if (drawables[1] != null || drawables[3] != null) {
				final Paint.FontMetrics metrics = getPaint().getFontMetrics();
				final float textHeight = (float) Math.ceil(metrics.descent - metrics.ascent);
				final int padding = getCompoundDrawablePadding();
				final float drawableHeight = drawables[1] != null ? drawables[1].getIntrinsicHeight()
						: drawables[3].getIntrinsicHeight();

				final float bodyHeight = textHeight + padding + drawableHeight;

				canvas.translate(0, (getHeight() - bodyHeight) / 2.f);
			}
		}

		super.onDraw(canvas);
	}
}
