/*
 * Delayed collapse posted by ah: if f is still set, it clears f and shrinks the badge with aj;
 * otherwise it does nothing.
 */
package com.facebook.ads.a;

final class ai implements Runnable {

    final ah a;

    ai(final ah listener) {
        a = listener;
    }

    @Override
    public final void run() {
        if (a.c.f) {
            a.c.f = false;
            final aj collapseAnimation = new aj(this);
            collapseAnimation.setDuration(300L);
            collapseAnimation.setFillAfter(true);
            a.c.g.startAnimation(collapseAnimation);
        }
    }
}
