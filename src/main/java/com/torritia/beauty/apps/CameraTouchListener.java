/*
 * Press-and-hold comparison on the preview: touching down shows the original image and lifting
 * shows the edited one.
 */
package com.torritia.beauty.apps;

import android.view.MotionEvent;
import android.view.View;

final class CameraTouchListener
  implements View.OnTouchListener
{
  final BeautyCameraActivity activity;

  CameraTouchListener(BeautyCameraActivity beautyCameraActivity)
  {
    this.activity = beautyCameraActivity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    boolean handled = true;
    // Runs for every touch event, so click listeners and accessibility services also see the
    // touch.
    view.performClick();
    // Any action but ACTION_DOWN and ACTION_UP returns false.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      this.activity.showOriginal();
    else if (event.getAction() == MotionEvent.ACTION_UP)
      this.activity.showEdited();
    else
      handled = false;
    return handled;
  }
}
