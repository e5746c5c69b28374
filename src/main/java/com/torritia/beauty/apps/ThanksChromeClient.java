/*
 * Progress callback for the thanks page web view that hides the activity's loading view once
 * loading reaches 100; lower values leave it visible.
 */
package com.torritia.beauty.apps;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ThanksChromeClient extends WebChromeClient
{
  final ThanksActivity activity;

  ThanksChromeClient(ThanksActivity thanksActivity)
  {
    this.activity = thanksActivity;
  }

  @Override
  public final void onProgressChanged(WebView view, int progress)
  {
    if (progress == 100)
      this.activity.loadingView.setVisibility(View.GONE);
  }
}
