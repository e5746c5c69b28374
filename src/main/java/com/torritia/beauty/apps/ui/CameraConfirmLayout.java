/*
 * Inflates ui_camera_confirm into itself and wires its reshot, cancel and confirm images to small
 * click listener classes, each of which calls back into the CameraConfirmListener held here. The
 * listener field is package-visible because those click classes read it at click time. So
 * setListener may be called at any point, and clicks made before any listener is set are ignored.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torritia.beauty.apps.R;

public class CameraConfirmLayout extends LinearLayout {
	CameraConfirmListener listener;

	private ImageView cancelButton;
	private ImageView confirmButton;
	private ImageView reshotButton;

	public CameraConfirmLayout(final Context context) {
		super(context);
		initViews(context);
	}

	public CameraConfirmLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public CameraConfirmLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Every constructor runs this, and the inflated children are attached directly to this layout.
	 */
	private void initViews(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.ui_camera_confirm, this, true);
		reshotButton = (ImageView) findViewById(R.id.reshot);
		cancelButton = (ImageView) findViewById(R.id.cancel);
		confirmButton = (ImageView) findViewById(R.id.confirm);

		reshotButton.setOnClickListener(new ReshotClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	public final void setListener(final CameraConfirmListener listener) {
		this.listener = listener;
	}
}
