/*
 * Stand-in for the Facebook Audience Network SDK's flip listener: once the flip ends, only the new
 * content stays in the ad view.
 */
package com.facebook.ads.a;

import android.view.View;
import android.view.animation.Animation;

final class af implements Animation.AnimationListener {
    private final ac view;

    af(ac view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (int index = view.getChildCount() - 1; index >= 0; index--) {
            View child = view.getChildAt(index);
            if (child != view.j && child != view.k) {
                view.removeViewAt(index);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
