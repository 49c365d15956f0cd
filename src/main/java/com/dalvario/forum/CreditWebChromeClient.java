/*
 * Shows each page title the WebView reports in CreditWebView's title text as soon as it arrives.
 */
package com.dalvario.forum;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CreditWebChromeClient extends WebChromeClient {
	final com.dalvario.forum.CreditWebView activity;

	CreditWebChromeClient(com.dalvario.forum.CreditWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view,
			String title) {

		activity.titleText.setText(title);
	}

}
