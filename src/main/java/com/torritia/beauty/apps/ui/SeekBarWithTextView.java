/*
 * Pairs a SeekBar with a TextView that shows the progress and follows the thumb. Construction
 * inflates seekbar_textview, installs a SeekBarProgressListener on the inner bar and adds a
 * SeekBarLayoutListener to the view tree; both are given this view. updateText writes the
 * progress, either through the optional SeekBarTextFormatter or as a plain number, then calls
 * updateThumbPosition, which sets the text's left margin from the thumb's bounds.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torritia.common.DisplayUtils;
import com.torritia.beauty.apps.R;

import java.lang.reflect.Field;

public class SeekBarWithTextView extends RelativeLayout {
	private SeekBarTextFormatter textFormatter;

	private SeekBar seekBar;
	private TextView valueText;
	/**
	 * Stored here rather than set on the inner SeekBar, whose own change listener is the
	 * SeekBarProgressListener.
	 */
	SeekBar.OnSeekBarChangeListener seekBarListener;

	public SeekBarWithTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SeekBarWithTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SeekBarWithTextView(final Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.seekbar_textview, this, true);

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		valueText = (TextView) findViewById(R.id.seekbar_textview);

		seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));

		getViewTreeObserver().addOnGlobalLayoutListener(new SeekBarLayoutListener(this));
	}

	final void updateText() {
		if (textFormatter == null) {
			valueText.setText(seekBar.getProgress() + "");
		} else {
			valueText.setText(textFormatter.format(seekBar.getProgress()));
		}

		updateThumbPosition();
	}

	public final void setOnSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener listener) {
		seekBarListener = listener;
	}

	public final void setTextFormatter(final SeekBarTextFormatter formatter) {
		textFormatter = formatter;
	}

	/**
	 * Changes only the range; the value text is not refreshed until updateText runs.
	 */
	public final void setMax(final int max) {
		seekBar.setMax(max);
	}

	/**
	 * Calls updateText straight after, so the label and its position match the new value.
	 */
	public final void setProgress(final int progress) {
		seekBar.setProgress(progress);

		updateText();
	}

	// Reads the SeekBar's private mThumb field, since getThumb() needs API 16.
	private Drawable getThumbDrawable() {
		// Walks from the runtime class up through its superclasses, stopping before Object, and
		// takes the first declared field that is named mThumb and has type Drawable.
		Field field = null;

		Class<?> clz = seekBar.getClass();
		while (!Object.class.equals(clz) && clz != null) {
			for (final Field f : clz.getDeclaredFields()) {
				if ("mThumb".equals(f.getName()) && Drawable.class.equals(f.getType())) {
					field = f;
					break;
				}
			}

			if (field != null) {
				break;
			}

			clz = clz.getSuperclass();
		}

		if (field != null) {
			// A private field needs setAccessible before it can be read; read failures are printed
			// and fall through to returning null, which updateThumbPosition treats as having no
			// thumb.
			field.setAccessible(true);
			try {
				return (Drawable) field.get(seekBar);
			} catch (final IllegalAccessException exx) {
				exx.printStackTrace();
			} catch (final IllegalArgumentException exx) {
				exx.printStackTrace();
			}
		}

		return null;
	}

	final void updateThumbPosition() {
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueText.getLayoutParams();

		// The default centres the text over the whole bar and is kept when no thumb can be found.
		int margin = seekBar.getWidth() / 2 - valueText.getWidth() / 2;

		// On JELLY_BEAN and later the public getThumb is used; earlier releases go through the
		// reflective lookup.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			final int centerX = seekBar.getThumb().getBounds().centerX() - valueText.getWidth() / 2;

			final int leftBound = seekBar.getThumb().getBounds().width() / 2 - valueText.getWidth() / 2;

			final int rightBound = seekBar.getWidth()
					- seekBar.getThumb().getBounds().width()
					/ 2
					- valueText.getMeasuredWidth();

			// Clamps the text to the bar: a text that would start left of leftBound is pinned
			// there, and one past rightBound is placed so its centre sits half a thumb from the
			// right end. Example: bar 300, thumb 40 and text 60 give leftBound -10 and rightBound
			// 220; a thumb centre at 10 gives centerX -20, so the margin becomes -10.
			if (centerX < leftBound) {
				margin = leftBound;
			} else if (centerX > rightBound) {
				margin = seekBar.getWidth() - seekBar.getThumb().getBounds().width() / 2 - valueText.getMeasuredWidth()
						/ 2;
			} else {
				margin = centerX;
			}
		} else {
			final Drawable thumb = getThumbDrawable();
			if (thumb != null) {
				final int centerX = thumb.getBounds().centerX() - valueText.getWidth() / 2;

				final int leftBound = thumb.getBounds().width() / 2 - valueText.getWidth() / 2;

				final int rightBound = seekBar.getWidth() - thumb.getBounds().width() / 2 - valueText.getMeasuredWidth();

				if (centerX < leftBound) {
					margin = leftBound;
				} else if (centerX > rightBound) {
					margin = seekBar.getWidth() - thumb.getBounds().width() / 2 - valueText.getMeasuredWidth() / 2;
				} else {
					margin = centerX;
				}
			}

			// Only this older path adds an extra 8 dp, converted to pixels by DisplayUtils.
			margin += DisplayUtils.dpToPx(getContext(), 8.0F);

		}

		// Setting new layout params makes the text view lay out again at the new margin.
		params.leftMargin = margin;

		valueText.setLayoutParams(params);
	}
}
