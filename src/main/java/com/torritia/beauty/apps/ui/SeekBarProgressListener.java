package com.torritia.beauty.apps.ui;

import android.widget.SeekBar;

/**
 * Hands the inner seek bar's events on to the view's listener and keeps the value text in step.
 */
final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

	final SeekBarWithTextView view;

	SeekBarProgressListener(final SeekBarWithTextView view) {
		this.view = view;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// The text is updated before the outer listener runs, so it already shows the new value.
		view.updateText();
		// Without an outer listener, the text is still kept current.
		if (view.seekBarListener != null) {
			view.seekBarListener.onProgressChanged(seekBar, progress, fromUser);
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		if (view.seekBarListener != null) {
			view.seekBarListener.onStartTrackingTouch(seekBar);
		}
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		if (view.seekBarListener != null) {
			view.seekBarListener.onStopTrackingTouch(seekBar);
		}
	}
}
