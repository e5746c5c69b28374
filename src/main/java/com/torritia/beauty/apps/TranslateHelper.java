/*
 * LanguageSettingActivity creates it with itself as the activity. openHelpTranslate builds a
 * mailto: intent to the support address, with a preset subject and body, and starts it from that
 * activity.
 */
package com.torritia.beauty.apps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.torritia.common.ToastUtils;

/**
 * Asks, by e-mail, to help translate the app.
 */
final class TranslateHelper {

    final Activity activity;

    TranslateHelper(Activity activity) {
        this.activity = activity;
    }

    final void openHelpTranslate() {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.mail_support)));
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.help_translate));
        mail.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.help_translate_text));
        try {
            activity.startActivity(mail);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, R.string.no_mail_app);
        }
    }

}
