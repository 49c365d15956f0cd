/*
 * Chrome client that shows each page title the WebView reports in the web activity's title text
 * view.
 */
package com.dalvario.forum;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebviewTitleChromeClient extends WebChromeClient {
  final WebviewActivity activity;

  WebviewTitleChromeClient(WebviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    activity.titleText.setText(title);
  }
}
