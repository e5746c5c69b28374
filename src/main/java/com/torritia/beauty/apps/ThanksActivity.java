package com.torritia.beauty.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Thanks to the translators: a page from the app's assets, with a spinner until it has loaded.
 */
public class ThanksActivity extends Activity {
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thanks);

		loadingView = findViewById(R.id.loading_view);

		WebView webView = (WebView) findViewById(R.id.thanks_webview);
		// The two clients drive loadingView. The page comes from the app's assets, not the
		// network.
		webView.setWebViewClient(new ThanksWebClient(this));
		webView.setWebChromeClient(new ThanksChromeClient(this));
		webView.loadUrl("file:///android_asset/thanks.html");
	}
}
