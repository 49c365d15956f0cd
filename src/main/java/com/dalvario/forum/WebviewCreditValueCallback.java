/*
 * Raw-typed ValueCallback tied to the credit WebView activity; onReceiveValue accepts any value
 * and performs no action.
 */
package com.dalvario.forum;

import android.webkit.ValueCallback;

final class WebviewCreditValueCallback implements ValueCallback {
  final WebviewCreditActivity activity;

  WebviewCreditValueCallback(WebviewCreditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceiveValue(Object value) {
  }
}
