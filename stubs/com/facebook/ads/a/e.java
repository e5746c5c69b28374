/*
 * Stand-in for the Facebook Audience Network SDK's native ad. No ad service is reached: a load
 * answers on the main thread after the call returns, with the plain ad below, or with no fill when
 * the placement id is empty or the install-state targeting (ab.a) turns the ad down. The
 * targeting is a w of its own: a() and b() already load and destroy the ad.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.List;

public final class e implements com.facebook.ads.Ad {
    static final String PLAIN_AD = "{\"title\":\"Ad placeholder\",\"body\":\"No ad service is reached from this build.\","
            + "\"call_to_action\":\"Open\",\"social\":\"Sponsored\",\"rating\":4.0,"
            + "\"install_state\":\"NOT_INSTALLED\",\"bundle_ids\":[\"com.example.advertised\"],"
            + "\"ad_choices_link\":\"https://example.com/ad-choices\"}";

    private final Context context;
    private final String placementId;
    private final JSONObject ad;
    private com.facebook.ads.AdListener listener;
    private List<View> registered;
    private final w targeting = new w() {
        @Override
        public aa a() {
            return aa.a(ad.optString("install_state"));
        }

        @Override
        public Collection b() {
            return ab.a(ad.optJSONArray("bundle_ids"));
        }
    };

    public e(Context context, String placementId, com.facebook.ads.AdSize size, aw template) {
        this.context = context;
        this.placementId = placementId;
        try {
            ad = new JSONObject(PLAIN_AD);
        } catch (JSONException error) {
            throw new IllegalStateException(error);
        }
    }

    public void a(com.facebook.ads.AdListener listener) {
        this.listener = listener;
    }

    /** Load. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (o.a(placementId) || !ab.a(context, targeting)) {
                    listener.onError(new com.facebook.ads.AdError(-1, "No ad in this build"));
                } else {
                    listener.onAdLoaded(e.this);
                }
            }
        });
    }

    /** Destroy. */
    public void b() {
        l();
        listener = null;
    }

    public com.facebook.ads.m c() {
        return new com.facebook.ads.m("", 50, 50);
    }

    public com.facebook.ads.m d() {
        return new com.facebook.ads.m("", 360, 190);
    }

    public String e() {
        return ad.optString("title");
    }

    public String f() {
        return ad.optString("body");
    }

    public String g() {
        return ad.optString("call_to_action");
    }

    public String h() {
        return ad.optString("social");
    }

    public com.facebook.ads.n i() {
        return new com.facebook.ads.n(ad.optDouble("rating"), 5.0);
    }

    public com.facebook.ads.m j() {
        return new com.facebook.ads.m("", 16, 16);
    }

    public String k() {
        return ad.optString("ad_choices_link");
    }

    /** Clicks on the given views reach the listener as a(). */
    public void a(View view, List<View> clickable) {
        registered = clickable;
        for (View each : clickable) {
            each.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
        }
    }

    public void l() {
        if (registered != null) {
            for (View each : registered) {
                each.setOnClickListener(null);
            }
            registered = null;
        }
    }

    /** Window visibility of the ad's view; impressions are not counted here. */
    public void a(int visibility) {
    }
}
