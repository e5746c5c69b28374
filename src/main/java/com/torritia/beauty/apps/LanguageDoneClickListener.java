/*
 * Forwards a click on the done control to LanguageSettingActivity.onDoneClicked(), with no
 * handling of its own.
 */
package com.torritia.beauty.apps;

import android.view.View;

final class LanguageDoneClickListener implements View.OnClickListener {

    final LanguageSettingActivity languageActivity;

    LanguageDoneClickListener(LanguageSettingActivity activity){
        this.languageActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        languageActivity.onDoneClicked();
    }

}
