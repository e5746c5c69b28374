/*
 * Stand-in for the Facebook Audience Network SDK's ad view. For RECTANGLE_HEIGHT_250 its content
 * is the app's own native layout (com.facebook.ads.a.ac); it drives that content through v.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.a.ac;
import com.facebook.ads.a.v;

public class f extends RelativeLayout implements a_2 {
    private final v content;

    public f(Context context, String placementId, e adSize) {
        super(context);
        ac view = new ac(this, placementId, adSize);
        content = view;
        addView(view);
    }

    public void a(c listener) {
        content.a(listener);
    }

    public void load() {
        content.b();
    }

    public void destroy() {
        content.c();
        removeAllViews();
    }
}
