/*
 * Handler that, for each message with what 0, starts a new thread running a WebviewUploadTask with
 * the message's object cast to a String.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

/**
 * 用于公共处理一些消息
 */
final class WebviewMessageHandler extends Handler {
  final WebviewActivity activity;

  WebviewMessageHandler(WebviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        new Thread(new WebviewUploadTask(
            activity, (String) msg.obj)).start();
        break;
      default:
        break;
    }
  }
}
