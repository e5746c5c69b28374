/*
 * Widens the AdChoices badge: each frame sets g's layout width by linear interpolation from a to
 * b, and gives the label h the growth so far.
 */
package com.facebook.ads.a;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ag extends Animation {

    final ac c;

    final int a;

    final int b;

    ag(final ac adView, final int startWidth, final int endWidth) {
        c = adView;
        a = startWidth;
        b = endWidth;
    }

    @Override
    protected final void applyTransformation(final float f, final Transformation transformation) {
        // For example, with a 40, b 108 and f 0.5, the width is 74 and the label 34; at f 1 the
        // label gets the full 68.
        final int width = (int) (a + ((b - a) * f));
        c.g.getLayoutParams().width = width;
        c.g.requestLayout();
        c.h.getLayoutParams().width = width - a;
        c.h.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
