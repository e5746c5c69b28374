/*
 * Sets EntryActivity's alphaView alpha to 204 on touch down and back to 255 on touch up, as press
 * feedback.
 */
package com.torritia.beauty.apps;

import android.view.MotionEvent;
import android.view.View;

final class AlphaTouchListener implements View.OnTouchListener {

    final EntryActivity activity;

    AlphaTouchListener(EntryActivity act){
        this.activity = act;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.alphaView.setAlpha(204);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.alphaView.setAlpha(255);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}
