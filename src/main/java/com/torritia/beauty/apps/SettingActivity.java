/*
 * Builds the list from SettingsListAdapter with clicks through SettingsItemClickListener, and a
 * promotion line whose text and click come from the RecommendEntry that RecommendManager returns.
 * sendFeedback, shareApp and rateApp are package-private, so the listener classes in this package
 * can reach them. Both the back control's listener and the BACK key path can end in goBack, which
 * starts EntryActivity and finishes this screen.
 */
package com.torritia.beauty.apps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.torritia.analytics.AnalyticsTracker;
import com.torritia.common.AppLinkIntents;
import com.torritia.common.MarketOpener;
import com.torritia.common.ToastUtils;
import com.torritia.recommend.RecommendManager;
import com.torritia.recommend.model.RecommendEntry;

/**
 * Settings: feedback, share, language, rate and version rows, and a recommended app.
 */
public class SettingActivity extends Activity {
	/** Set once the recommended app has been opened. */
	static boolean promoteClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		((TextView) findViewById(R.id.title)).setText(R.string.setting_title);
		findViewById(R.id.back).setOnClickListener(new SettingsClickListener(this));

		ListView list = (ListView) findViewById(R.id.setting_list);
		SettingsListAdapter adapter = new SettingsListAdapter(this, this);
		adapter.setItemCount();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SettingsItemClickListener(this));

		RecommendEntry entry = RecommendManager.getRecommendEntry(this);
		TextView promote = (TextView) findViewById(R.id.promote_title);
		// entry.title is read straight away, so getRecommendEntry must return a non-null entry
		// here.
		promote.setText(entry.title);
		promote.setOnClickListener(new PromoteClickListener(this, entry));
	}

	@Override
	protected void onStart() {
		super.onStart();

		AnalyticsTracker.trackScreenAll(this, "Settings");
	}

	final void sendFeedback() {
		// ACTION_SENDTO with a mailto: Uri limits the handlers to mail apps; the subject is the
		// app name, a space, then the feedback word.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.mail_support)));
		mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.feedback));
		try {
			startActivity(mail);
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(this, R.string.no_mail_app);
		}
	}

	final void shareApp() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// The shared text is the share sentence, a space, then the data string of the fallback
		// intent built for this package.
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + " " + AppLinkIntents.createFallbackIntent(getPackageName()).getDataString());
		startActivity(Intent.createChooser(share, getString(R.string.share_title)));
	}

	final void rateApp() {
		new MarketOpener(this).open();
	}

	final void goBack() {
		startActivity(new Intent(this, EntryActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK is consumed and routed to goBack, so leaving by this key reopens EntryActivity
		// instead of only finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
