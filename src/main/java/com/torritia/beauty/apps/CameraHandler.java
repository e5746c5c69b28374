/*
 * Message handler for BeautyCameraActivity that turns numeric codes from background work and draw
 * callbacks into UI actions: progress dialogs, load completion, error exits, toasts, mode changes
 * and hiding the beauty indicator. It holds the activity weakly and drops any message once the
 * activity is gone or finishing.
 */
package com.torritia.beauty.apps;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritia.common.ToastUtils;

import java.lang.ref.WeakReference;

final class CameraHandler extends Handler
{
  /**
   * Weak so queued messages do not keep a closed activity in memory.
   */
  private WeakReference<BeautyCameraActivity> activityRef;

  public CameraHandler(BeautyCameraActivity beautyCameraActivity) {
    this.activityRef = new WeakReference<>(beautyCameraActivity);
  }

  @Override
  public final void handleMessage(Message message) {
    BeautyCameraActivity activity = this.activityRef.get();
    if ((activity != null) && (!activity.isFinishing()))
    {
      switch (message.what)
      {
      case 100:
        activity.showProgress(activity.getResources().getString(R.string.loading));
        break;
      case 101:
        activity.dismissProgress();
        // After ImageLoadTask finishes, the first load builds the filter layout and shows the
        // indicator, while later loads reapply the current effects to the new image.
        if (activity.firstResume)
        {
          activity.populateFilterLayout();
          activity.showBeautyIndicator();
        }
        else
        {
          activity.applyEffects();
        }
        if (activity.rateTriggered)
          activity.showRatePromptIfNeeded();
        break;
      case 102:
        activity.failAndGoBack(R.string.error_text);
        break;
      case 103:
        activity.failAndGoBack(R.string.oom_text);
        break;
      case 104:
        // obj must be a String; any other type fails the cast.
        ToastUtils.show(activity, (String)message.obj);
        break;
      case 105:
        // Without mounted external storage the value is not applied and only a toast appears.
        if (!Environment.getExternalStorageState().equals("mounted"))
        {
          Toast.makeText(activity, R.string.sdcard_unmonut, Toast.LENGTH_SHORT).show();
          break;
        }
        activity.setCurrentModeValue(message.arg1);
        break;
      case 106:
        activity.showProgress(activity.getResources().getString(R.string.save_text));
        break;
      case 107:
        activity.dismissProgress();
        break;
      case 108:
        activity.dismissBeautyIndicator();
        break;
      default:
        break;
      }
    }
  }
}
