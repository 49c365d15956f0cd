/*
 * Chrome client that copies each page title the credit WebView reports into the credit activity's
 * title text.
 */
package com.dalvario.forum;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 设置标题
 */
final class WebviewCreditChromeClient extends WebChromeClient {
  final WebviewCreditActivity activity;

  WebviewCreditChromeClient(WebviewCreditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    activity.setTitleText(title);
  }
}
