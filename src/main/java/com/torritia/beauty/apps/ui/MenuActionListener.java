/*
 * Callbacks that MenuLayout fires after one of its four menu buttons is selected.
 */
package com.torritia.beauty.apps.ui;

public interface MenuActionListener {
	void onSmooth();

	void onFilter();

	void onRotate();

	void onColor();
}
