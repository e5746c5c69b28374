/*
 * Callbacks for the saturation, contrast and brightness buttons of ColorSetLayout.
 */
package com.torritia.beauty.apps.ui;

public interface ColorSetListener {
	void onSaturation();

	void onContrast();

	void onBrightness();
}
