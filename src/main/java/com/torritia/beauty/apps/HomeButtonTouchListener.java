/*
 * Swaps the home button's background to the pressed drawable on touch down and to the green oval
 * on touch up; returning false keeps the event unconsumed so clicks still fire.
 */
package com.torritia.beauty.apps;

import android.view.MotionEvent;
import android.view.View;

final class HomeButtonTouchListener implements View.OnTouchListener {

    final EntryActivity activity;

    HomeButtonTouchListener(EntryActivity act){
        this.activity = act;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.homeButton.setBackgroundResource(R.drawable.home_button_bg_pressed);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.homeButton.setBackgroundResource(R.drawable.green_oval);
        }
        return false;
    }

}
