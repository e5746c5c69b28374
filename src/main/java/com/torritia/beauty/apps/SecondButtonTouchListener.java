/*
 * Gives EntryActivity's second button press feedback: touch down sets the pressed background and
 * touch up restores the green oval, while returning false lets normal click handling proceed.
 */
package com.torritia.beauty.apps;

import android.view.MotionEvent;
import android.view.View;

final class SecondButtonTouchListener implements View.OnTouchListener {

    final EntryActivity activity;

    SecondButtonTouchListener(EntryActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.secondButton.setBackgroundResource(R.drawable.home_button_bg_pressed);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.secondButton.setBackgroundResource(R.drawable.green_oval);
        }
        return false;
    }

}
