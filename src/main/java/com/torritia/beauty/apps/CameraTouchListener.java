package com.torritia.beauty.apps;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends press and release on the preview to the activity.
 */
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
    view.performClick();
    // 0 is ACTION_DOWN and 1 is ACTION_UP. Any other action returns false.
    if (event.getAction() == 0)
      this.activity.showOriginal();
    else if (event.getAction() == 1)
      this.activity.showEdited();
    else
      handled = false;
    return handled;
  }
}
