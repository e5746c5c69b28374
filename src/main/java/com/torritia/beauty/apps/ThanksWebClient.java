/*
 * Keeps link navigation inside the thanks page web view: each requested URL loads in the same
 * view, and returning true marks it handled.
 */
package com.torritia.beauty.apps;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ThanksWebClient extends WebViewClient
{
  final ThanksActivity activity;

  ThanksWebClient(ThanksActivity thanksActivity)
  {
    this.activity = thanksActivity;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
