/*
 * Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView). No ad service
 * is reached: every load answers no fill, with this stand-in's own code -1, on the main thread
 * after the call returns.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails here; the real AdView requests an ad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(-1);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
