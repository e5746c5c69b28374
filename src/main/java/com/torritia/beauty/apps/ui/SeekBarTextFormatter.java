package com.torritia.beauty.apps.ui;

/**
 * Turns a seek bar position into the text shown above the thumb.
 */
public interface SeekBarTextFormatter {
	/**
	 * value is the seek bar's progress; the returned text is shown as is.
	 */
	String format(int value);
}
