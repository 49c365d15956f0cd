/*
 * Runnable that, each time it runs, calls getUrl on the credit activity's WebView.
 */
package com.dalvario.forum;

final class WebviewCreditRefreshTask implements Runnable {
  final WebviewCreditActivity activity;

  WebviewCreditRefreshTask(WebviewCreditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.webView.getUrl();
  }
}
