/*
 * WebView client that delegates each URL load decision to the credit activity; returning true
 * stops the WebView loading that URL itself.
 */
package com.dalvario.forum;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewCreditViewClient extends WebViewClient {
  final WebviewCreditActivity activity;

  WebviewCreditViewClient(WebviewCreditActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return activity.handleUrlLoading(view, url);
  }
}
