/*
 * Asks the user to rate the app with four buttons. The five star and feedback buttons both close
 * the dialog and open the market, later closes it and resets ACCESS_COUNT, and no only closes it.
 */
package com.torritia.beauty.apps.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torritia.beauty.apps.R;

public final class RateDialog extends BaseDialog {

    public RateDialog(final Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMessage must be called before the dialog is first shown, because onCreate copies the
        // message into the title once.
        setContentView(R.layout.app_rate_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(getMessage());
        ((Button) findViewById(R.id.btn_give5star)).setOnClickListener(new FeedbackClickListener(this));
        ((Button) findViewById(R.id.btn_later)).setOnClickListener(new LaterClickListener(this));
        ((Button) findViewById(R.id.btn_feedback)).setOnClickListener(new FeedbackClickListener(this));
        ((Button) findViewById(R.id.btn_no)).setOnClickListener(new NoClickListener(this));
    }
}
