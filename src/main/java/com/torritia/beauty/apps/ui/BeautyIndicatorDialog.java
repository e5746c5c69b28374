/*
 * Shows a dialog built with the transparent_dialog style, whose content is the beauty_indicator
 * layout; once the dialog is created it loads indicator_animation and starts it on the
 * progress_indicator image.
 */
package com.torritia.beauty.apps.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torritia.beauty.apps.R;

public final class BeautyIndicatorDialog extends AlertDialog {

	public BeautyIndicatorDialog(final Context context) {
		super(context, R.style.transparent_dialog);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beauty_indicator);

		final ImageView indicator = (ImageView) findViewById(R.id.progress_indicator);

		// The animation starts in onCreate, so it only begins after the dialog is first shown.
		final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.indicator_animation);
		indicator.startAnimation(anim);
	}
}
