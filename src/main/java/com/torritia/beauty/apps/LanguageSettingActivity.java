/*
 * Fills the list from SettingsAdapter, sends row clicks to LanguageItemClickListener, and gives
 * the done button a listener. The stored language index read by getLanguage drives both the first
 * row's subtitle and the row preselected in the picker dialog. LanguagePickListener writes that
 * index back and refreshes the shared adapter.
 */
package com.torritia.beauty.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.torritia.beauty.apps.dialogs.DateFormatDialog;
import com.torritia.beauty.apps.settings.PreferenceReader;

/**
 * Language and translation: the app's language, help with translating, and the thanks page.
 */
public class LanguageSettingActivity extends Activity {
	final TranslateHelper translateHelper = new TranslateHelper(this);

	SettingsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_setting);

		ListView list = (ListView) findViewById(R.id.language_list);
		adapter = new SettingsAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new LanguageItemClickListener(this));

		findViewById(R.id.done).setOnClickListener(new LanguageDoneClickListener(this));
	}

	/**
	 * Gives 0 when nothing is stored; the value indexes R.array.language_names, so it must stay
	 * within that array.
	 */
	final int getLanguage() {
		return PreferenceReader.getInt(this, "Language", 0);
	}

	final void showLanguageList() {
		DateFormatDialog dialog = new DateFormatDialog(this, getResources().getStringArray(R.array.language_names),
				getLanguage(), new LanguagePickListener(this));
		dialog.setMessage(getString(R.string.change_language));
		dialog.show();
	}

	final void showThanks() {
		startActivity(new Intent(this, ThanksActivity.class));
	}

	final void onDoneClicked() {
		// Starts SettingActivity afresh before finishing, rather than only finishing this screen.
		startActivity(new Intent(this, SettingActivity.class));
		finish();
	}
}
