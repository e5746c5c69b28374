/*
 * Base for the app's dialogs: applies the transparent dialog theme, stops touches outside from
 * cancelling, and stores a message that subclasses show as their title text.
 */
package com.torritia.beauty.apps.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.torritia.beauty.apps.R;

public class BaseDialog extends Dialog {
    private String message;

    public BaseDialog(final Context context) {
        super(context , R.style.dialog_theme_transparent);
        setCanceledOnTouchOutside(false);
    }

    public final String getMessage() { return message; }

    public final void setMessage(final String message) { this.message = message; }
}
