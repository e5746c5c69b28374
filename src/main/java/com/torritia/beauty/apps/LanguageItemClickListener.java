/*
 * Maps list positions in the language settings screen to actions, logging a "Settings" touch event
 * with value 0 before each: position 0 opens the language list, 1 the help-translate page through
 * translateHelper, and 2 the thanks screen.
 */
package com.torritia.beauty.apps;

import android.view.View;
import android.widget.AdapterView;

import com.torritia.analytics.AnalyticsTracker;

final class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final LanguageSettingActivity languageActivity;

    LanguageItemClickListener(LanguageSettingActivity activity){
        this.languageActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other position matches no case, so nothing is logged or opened.
        switch (position) {
            case 0:
                AnalyticsTracker.trackEventWithValue(languageActivity, "Settings", "Change Language", "Touch", 0L);
                this.languageActivity.showLanguageList();
                break;
            case 1:
                AnalyticsTracker.trackEventWithValue(languageActivity, "Settings", "Help translate", "Touch", 0L);
                languageActivity.translateHelper.openHelpTranslate();
                break;
            case 2:
                AnalyticsTracker.trackEventWithValue(languageActivity, "Settings", "Thanks", "Touch", 0L);
                this.languageActivity.showThanks();
                break;
        }
    }

}
