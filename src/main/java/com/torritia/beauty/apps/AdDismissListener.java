/*
 * Dialog button handler that closes the dialog and then finishes the BaseActivity it holds,
 * whichever button was pressed.
 */
package com.torritia.beauty.apps;

import android.content.DialogInterface;

final class AdDismissListener
  implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  AdDismissListener(BaseActivity adActivity)
  {
    this.activity = adActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.finish();
  }
}
