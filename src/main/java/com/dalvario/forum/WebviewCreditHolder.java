/*
 * Holds a reference to the credit WebView activity and nothing else.
 */
package com.dalvario.forum;

final class WebviewCreditHolder {
  final WebviewCreditActivity activity;

  WebviewCreditHolder(WebviewCreditActivity activity) {
    this.activity = activity;
  }
}
