/*
 * A LinearLayout that adds no behaviour and offers only the attribute-taking constructors used
 * when inflating from XML.
 */
package com.torritia.beauty.apps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HistoryStackLayout extends LinearLayout {

	public HistoryStackLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public HistoryStackLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

}
