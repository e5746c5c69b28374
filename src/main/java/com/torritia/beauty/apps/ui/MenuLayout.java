/*
 * Inflates the menu layout: four image buttons, an indicator image and four option panels (a
 * SeekBarWithTextView, a FilterLayout, a ColorSetLayout and a RotationSetLayout). All four buttons
 * share one MenuClickListener that calls selectMenuItem. selectMenuItem swaps the on and off
 * icons, shows only the panel matching the clicked id, queues the indicator move and then notifies
 * the MenuActionListener. Colour and rotation listeners pass straight to those child layouts,
 * while the seek bar and filter panel are exposed through getters.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torritia.beauty.apps.R;

public class MenuLayout extends RelativeLayout {
	private MenuActionListener listener;

	private ImageView smoothButton;
	private ImageView filterButton;
	private ImageView colorButton;
	private ImageView rotateButton;
	/**
	 * This field is package-visible so MenuGlobalLayoutListener can move it, and its layout params
	 * must be RelativeLayout.LayoutParams.
	 */
	ImageView indicatorView;

	private SeekBarWithTextView smoothSeekBar;
	private FilterLayout filterLayout;
	private ColorSetLayout colorSetLayout;
	private RotationSetLayout rotationSetLayout;

	public MenuLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public MenuLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MenuLayout(final Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.menu, this, true);

		final MenuClickListener listener = new MenuClickListener(this);

		smoothButton = (ImageView) findViewById(R.id.menu_smooth);
		smoothButton.setOnClickListener(listener);
		filterButton = (ImageView) findViewById(R.id.menu_filter);
		filterButton.setOnClickListener(listener);
		colorButton = (ImageView) findViewById(R.id.menu_color);
		colorButton.setOnClickListener(listener);
		rotateButton = (ImageView) findViewById(R.id.menu_rotate);
		rotateButton.setOnClickListener(listener);
		indicatorView = (ImageView) findViewById(R.id.menu_indicator);

		smoothSeekBar = ((SeekBarWithTextView) findViewById(R.id.smooth_seekbar));

		filterLayout = ((FilterLayout) findViewById(R.id.filter_set));

		colorSetLayout = ((ColorSetLayout) findViewById(R.id.color_set));

		rotationSetLayout = (RotationSetLayout) findViewById(R.id.rotation_set);

		// Selects the smooth item during construction, so the smooth panel starts visible; the
		// MenuActionListener is still null at this point, so no onSmooth callback fires.
		selectMenuItem(smoothButton);
	}

	public final void selectMenuItem(final View view) {
		final int id = view.getId();
		// Registers a layout listener that moves the indicator under this view once it is laid out.
		getViewTreeObserver().addOnGlobalLayoutListener(new MenuGlobalLayoutListener(this, view));

		// The four checks are independent, so an id that matches none turns every icon off and
		// hides every panel. A NullPointerException from a missing child view is caught and
		// printed; it skips the remaining updates, but the callback below still runs.
		try {
			if (id == R.id.menu_smooth) {
				smoothButton.setImageResource(R.drawable.icon_smooth_on);
				smoothSeekBar.setVisibility(VISIBLE);
			} else {
				smoothButton.setImageResource(R.drawable.icon_smooth_off);
				smoothSeekBar.setVisibility(GONE);
			}
			if (id == R.id.menu_filter) {
				filterButton.setImageResource(R.drawable.icon_filter_selected);
				filterLayout.setVisibility(VISIBLE);
			} else {
				filterButton.setImageResource(R.drawable.icon_filter);
				filterLayout.setVisibility(GONE);
			}
			if (id == R.id.menu_color) {
				colorButton.setImageResource(R.drawable.icon_picadjust_on);
				colorSetLayout.setVisibility(VISIBLE);
			} else {
				colorButton.setImageResource(R.drawable.icon_picadjust_off);
				colorSetLayout.setVisibility(GONE);
			}
			if (id == R.id.menu_rotate) {
				rotateButton.setImageResource(R.drawable.icon_picrotate_on);
				rotationSetLayout.setVisibility(VISIBLE);
			} else {
				rotateButton.setImageResource(R.drawable.icon_picrotate_off);
				rotationSetLayout.setVisibility(GONE);
			}
		} catch (final NullPointerException exx) {
			exx.printStackTrace();
		}

		// The callback comes after the visibility changes, so the listener sees the new panel
		// already shown; ids other than the four buttons trigger no callback.
		if (listener != null) {
			switch (id) {
				case R.id.menu_smooth:
					listener.onSmooth();
					break;
				case R.id.menu_filter:
					listener.onFilter();
					break;
				case R.id.menu_color:
					listener.onColor();
					break;
				case R.id.menu_rotate:
					listener.onRotate();
					break;
			}
		}
	}

	public final void setListener(final MenuActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Passes straight through to the colour panel's own listener field; MenuLayout stores nothing
	 * itself.
	 */
	public final void setColorSetListener(final ColorSetListener listener) {
		colorSetLayout.setListener(listener);
	}

	public final void setRotationSetListener(final RotationSetListener listener) {
		rotationSetLayout.setListener(listener);
	}

	public final SeekBarWithTextView getSmoothSeekBar() {
		return smoothSeekBar;
	}

	public final FilterLayout getFilterLayout() {
		return filterLayout;
	}
}
