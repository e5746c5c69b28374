/*
 * Inflates ui_seekbar_panel, which holds a title, a SeekBarWithTextView, and cancel and submit
 * image buttons, and passes seek bar settings straight through to that child. Cancel and submit
 * clicks go to PanelCancelClickListener and PanelSubmitClickListener. Both receive this panel, so
 * they can reach the package-visible SeekBarPanelListener field.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torritia.beauty.apps.R;

public class SeekBarPanel extends RelativeLayout {
	SeekBarPanelListener listener;

	private SeekBarWithTextView seekBar;
	private TextView titleView;

	public SeekBarPanel(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SeekBarPanel(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SeekBarPanel(final Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_seekbar_panel, this, true);

		final ImageView cancelButton = (ImageView) findViewById(R.id.panel_cancel);
		final ImageView submitButton = (ImageView) findViewById(R.id.panel_submit);

		titleView = (TextView) findViewById(R.id.panel_title);
		seekBar = (SeekBarWithTextView) findViewById(R.id.panel_seekbar);

		cancelButton.setOnClickListener(new PanelCancelClickListener(this));
		submitButton.setOnClickListener(new PanelSubmitClickListener(this));
	}

	public final void setTitle(final int textId) {
		// Takes a string resource id, not text, and resolves it through the view's Context.
		titleView.setText(getContext().getString(textId));
	}

	/**
	 * The child keeps this listener in a field instead of attaching it to the inner SeekBar.
	 */
	public final void setOnSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener listener) {
		seekBar.setOnSeekBarChangeListener(listener);
	}

	public final void setTextFormatter(final SeekBarTextFormatter formatter) {
		seekBar.setTextFormatter(formatter);
	}

	public final void setProgressToDefault() {
		// Only the maximum is set, to 50; the current progress and the value text are left as they
		// are.
		seekBar.setMax(50);
	}

	public final void setProgress(final int progress) {
		// Goes through SeekBarWithTextView.setProgress, so the value text and its position are
		// refreshed as well.
		seekBar.setProgress(progress);
	}

	public final void setListener(final SeekBarPanelListener listener) {
		this.listener = listener;
	}
}
