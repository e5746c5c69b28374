/*
 * Stand-in for the Facebook Audience Network SDK's base ad layout: a(int) and b(int) are the least
 * and the most width, in pixels, it takes.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.widget.RelativeLayout;

public class n extends RelativeLayout {
    private int minWidth;
    private int maxWidth = Integer.MAX_VALUE;

    public n(Context context) {
        super(context);
    }

    protected final void a(int width) {
        minWidth = width;
    }

    protected final void b(int width) {
        maxWidth = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.max(Math.min(width, maxWidth), Math.min(minWidth, width));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
