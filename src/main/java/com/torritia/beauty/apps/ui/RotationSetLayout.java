/*
 * Inflates ui_rotation_sets into itself and attaches a separate click listener class to each of
 * its four buttons: rotate left, rotate right, flip horizontal and flip vertical. Each listener is
 * built with this layout and can reach the package-visible RotationSetListener field.
 * RotateLeftClickListener reads that field at click time and ignores clicks while it is null, so
 * setListener can be called at any point.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torritia.beauty.apps.R;

public class RotationSetLayout extends LinearLayout {
	RotationSetListener listener;

	private CenterTextView rotateLeftButton;
	private CenterTextView rotateRightButton;
	private CenterTextView flipHorizontalButton;
	private CenterTextView flipVerticalButton;

	public RotationSetLayout(final Context context) {
		super(context);
		initViews(context);
	}

	public RotationSetLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public RotationSetLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.ui_rotation_sets, this, true);

		// These casts require all four ids to be CenterTextView instances in the inflated layout.
		rotateLeftButton = (CenterTextView) findViewById(R.id.btn_rotate_left);
		rotateRightButton = (CenterTextView) findViewById(R.id.btn_rotate_right);
		flipHorizontalButton = (CenterTextView) findViewById(R.id.btn_flip_horizontal);
		flipVerticalButton = (CenterTextView) findViewById(R.id.btn_flip_vertical);

		rotateLeftButton.setOnClickListener(new RotateLeftClickListener(this));
		rotateRightButton.setOnClickListener(new RotateRightClickListener(this));
		flipHorizontalButton.setOnClickListener(new FlipHorizontalClickListener(this));
		flipVerticalButton.setOnClickListener(new FlipVerticalClickListener(this));
	}

	public final void setListener(final RotationSetListener listener) {
		this.listener = listener;
	}
}
