/*
 * Inflates ui_color_sets into itself and hooks its brightness, contrast and saturation buttons to
 * separate click listener classes, each of which calls the matching ColorSetListener method. The
 * listener lives in a package-visible field that is read at click time. It can therefore be
 * swapped with setListener at any point, and clicks are dropped while it is null.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torritia.beauty.apps.R;

public class ColorSetLayout extends LinearLayout {
	ColorSetListener listener;
	private CenterTextView brightnessButton;
	private CenterTextView contrastButton;
	private CenterTextView saturationButton;

	public ColorSetLayout(final Context context) {
		super(context);
		initViews(context);
	}

	public ColorSetLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ColorSetLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.ui_color_sets, this, true);
		// These casts require the three ids to be CenterTextView instances in the inflated layout.
		brightnessButton = (CenterTextView) findViewById(R.id.btn_brightness);
		contrastButton = (CenterTextView) findViewById(R.id.btn_contrast);
		saturationButton = (CenterTextView) findViewById(R.id.btn_saturation);

		brightnessButton.setOnClickListener(new BrightnessClickListener(this));
		contrastButton.setOnClickListener(new ContrastClickListener(this));
		saturationButton.setOnClickListener(new SaturationClickListener(this));
	}

	public final void setListener(final ColorSetListener listener) {
		this.listener = listener;
	}
}
