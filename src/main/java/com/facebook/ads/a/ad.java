/*
 * Handles presses on the AdChoices badge built by ac.e(). A collapsed badge is widened by an ag
 * animation, whose ah listener later schedules the collapse. An expanded badge opens the URI from
 * d.k() as a browsable VIEW intent.
 */
package com.facebook.ads.a;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class ad implements View.OnTouchListener {

    final ac a;

    ad(final ac adView) {
        a = adView;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Only ACTION_DOWN (0) acts; every other action returns false and is left unconsumed.
        if (motionEvent.getAction() != 0) {
            return false;
        }
        if (a.f) {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(a.d.k()));
            a.getContext().startActivity(intent);
        } else {
            // widen the badge so the "AdChoices" label becomes visible
            final Paint paint = new Paint();
            paint.setTextSize(a.h.getTextSize());
            // The label width plus 4 dp. For example, 60 px of text at density 2.0 gives 68,
            // widening a 40 px badge to 108 px.
            final int labelWidth = Math.round(paint.measureText("AdChoices") + (4.0f * a.c.density));
            final int width = a.g.getWidth();
            final int expandedWidth = width + labelWidth;
            // Set before the animation starts, so a second press during widening already opens the
            // link.
            a.f = true;
            final ag widthAnimation = new ag(a, width, expandedWidth);
            // ah takes the expanded width first and the collapsed width second, the reverse of
            // ag's order.
            widthAnimation.setAnimationListener(new ah(a, expandedWidth, width));
            widthAnimation.setDuration(300L);
            widthAnimation.setFillAfter(true);
            a.g.startAnimation(widthAnimation);
        }
        return true;
    }
}
