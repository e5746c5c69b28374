/*
 * Answers a tap in the list shown by LanguageSettingActivity.showLanguageList; which is the tapped
 * row's index and is used as the language number.
 */
package com.torritia.beauty.apps;

import android.content.DialogInterface;

import com.torritia.beauty.apps.settings.PreferenceReader;
import com.torritia.common.LocaleHelper;

/**
 * Stores and applies the language picked from the list, then closes the list.
 */
final class LanguagePickListener implements DialogInterface.OnClickListener {

    final LanguageSettingActivity languageActivity;

    LanguagePickListener(LanguageSettingActivity activity) {
        this.languageActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stored under "Language", the key getLanguage reads, so the adapter refresh below shows
        // the new name.
        PreferenceReader.putInt(languageActivity, "Language", which);
        LocaleHelper.setLocale(languageActivity, which);
        languageActivity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
