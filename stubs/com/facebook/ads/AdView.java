/*
 * Stand-in for the Facebook Audience Network SDK's ad view (AdView). For RECTANGLE_HEIGHT_250 its
 * content is the app's own native layout (com.facebook.ads.a.ac); it drives that content through v.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.a.ac;
import com.facebook.ads.a.v;

public class AdView extends RelativeLayout implements Ad {
    private final v content;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ac view = new ac(this, placementId, adSize);
        content = view;
        addView(view);
    }

    public void setAdListener(AdListener listener) {
        content.a(listener);
    }

    public void loadAd() {
        content.b();
    }

    public void destroy() {
        content.c();
        removeAllViews();
    }
}
