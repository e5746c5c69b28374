package com.torritia.beauty.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torritia.common.AdConfig;

/**
 * A screen with an ad in its layout's ad_layout: the Facebook ad first, AdMob when it fails. When
 * the ad views cannot be made at all, adDisabled is set and a dialog closes the screen.
 */
public abstract class BaseActivity extends Activity {
	String facebookPlacementId;

	String facebookUnitId;

	com.facebook.ads.AdView facebookAdView;

	AdView adMobView;

	boolean adDisabled = false;

	/**
	 * Sets facebookPlacementId and facebookUnitId.
	 */
	public abstract void prepareAds();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Facebook ad view is built from facebookPlacementId, so the subclass must set it here
		// before any ad is loaded.
		prepareAds();
		try {
			// The AdMob view is made before the Facebook load. When either constructor throws,
			// loadAdMob later finds adMobView still null and does nothing.
			adMobView = new AdView(this);
			loadFacebookAd(true, true);
		} catch (RuntimeException e) {
			e.printStackTrace();
			adDisabled = true;
			new AlertDialog.Builder(this)
					.setMessage(R.string.ad_error)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new AdDismissListener(this))
					.show();
		}
	}

	/**
	 * On a failure the listener retries with facebookUnitId when retryWithUnitId is set, else
	 * falls back to AdMob when fallBackToAdMob is set.
	 */
	final void loadFacebookAd(boolean fallBackToAdMob, boolean retryWithUnitId) {
		// Any previous Facebook view is detached and destroyed first, so a retry never leaves two
		// views alive or attached.
		releaseFanAd();
		facebookAdView = new com.facebook.ads.AdView(this, facebookPlacementId, AdSize.RECTANGLE_HEIGHT_250);
		facebookAdView.setAdListener(new FanAdListener(this, retryWithUnitId, fallBackToAdMob));
		facebookAdView.loadAd();
	}

	/**
	 * On a failure the listener goes back to Facebook once when retryFacebook is set.
	 */
	final void loadAdMob(boolean retryFacebook) {
		// adMobView is null after destroyAdMob, or when making it failed in onCreate.
		if (adMobView == null) {
			return;
		}
		adMobView.setAdUnitId(AdConfig.adMobUnitId);
		adMobView.setAdListener(new BaseAdListener(this, retryFacebook));
		adMobView.loadAd(new AdRequest.Builder().build());
	}

	final void releaseFanAd() {
		if (facebookAdView != null) {
			detach(facebookAdView);
			facebookAdView.destroy();
			facebookAdView = null;
		}
	}

	final void setAdView(View adView) {
		ViewGroup container = (ViewGroup) findViewById(R.id.ad_layout);
		if (container == null || adView == null) {
			return;
		}
		// A view can have only one parent, and addView throws when it already has one.
		detach(adView);
		container.removeAllViews();
		container.addView(adView);
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	final void destroyFacebookAd() {
		releaseFanAd();
	}

	final void destroyAdMob() {
		if (adMobView != null) {
			detach(adMobView);
			adMobView.destroy();
			adMobView = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Both ad views are destroyed before the activity itself is torn down.
		releaseFanAd();
		destroyAdMob();
		super.onDestroy();
	}
}
