/*
 * One shared instance serves all four menu buttons and passes the clicked view to
 * MenuLayout.selectMenuItem, which acts on the view's id.
 */
package com.torritia.beauty.apps.ui;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

	final MenuLayout layout;

	MenuClickListener(final MenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(final View view) {
		layout.selectMenuItem(view);
	}
}
