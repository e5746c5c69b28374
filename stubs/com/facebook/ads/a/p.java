/*
 * Stand-in for the Facebook Audience Network SDK's text fitter: a(int) sets the height the title
 * block and the body share, a() cuts the body's lines to what is left under the title.
 */
package com.facebook.ads.a;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class p {
    private final LinearLayout title;
    private final TextView body;
    private int height;

    public p(LinearLayout title, TextView body) {
        this.title = title;
        this.body = body;
    }

    public p a(int height) {
        this.height = height;
        return this;
    }

    public p a() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title.measure(unspecified, unspecified);
        int lines = (height - title.getMeasuredHeight()) / Math.max(1, body.getLineHeight());
        body.setMaxLines(Math.max(0, lines));
        return this;
    }
}
