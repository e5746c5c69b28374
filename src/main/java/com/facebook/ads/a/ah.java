/*
 * Listener on ag's widening animation; it holds the expanded width a and the collapsed width b
 * that aj uses to animate back. Start and repeat do nothing.
 */
package com.facebook.ads.a;

import android.os.Handler;
import android.view.animation.Animation;

final class ah implements Animation.AnimationListener {

    final ac c;

    final int a;

    final int b;

    ah(final ac adView, final int expandedWidth, final int collapsedWidth) {
        c = adView;
        a = expandedWidth;
        b = collapsedWidth;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // collapse the badge again after three seconds
        new Handler().postDelayed(new ai(this), 3000L);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
