/*
 * Shrinks the badge back: interpolates g's width from the expanded a.a.a to the collapsed a.a.b,
 * while the label keeps the excess, reaching 0.
 */
package com.facebook.ads.a;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class aj extends Animation {

    final ai a;

    aj(final ai runnable) {
        a = runnable;
    }

    @Override
    protected final void applyTransformation(final float f, final Transformation transformation) {
        // For example, going from 108 to 40 at f 0.5 gives width 74 and label 34; at f 1 the width
        // is 40 and the label 0.
        final int width = (int) (a.a.a + ((a.a.b - a.a.a) * f));
        a.a.c.g.getLayoutParams().width = width;
        a.a.c.g.requestLayout();
        a.a.c.h.getLayoutParams().width = width - a.a.b;
        a.a.c.h.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
