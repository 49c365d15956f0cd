/*
 * Handler that dismisses the activity's progress dialog when a message with what 223 arrives;
 * other messages are ignored, and all then pass to the base Handler.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class ApplRecomMessageHandler extends Handler {
  final ApplRecomOneActivity activity;

  ApplRecomMessageHandler(ApplRecomOneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 223:
        activity.progressDialog.dismiss();
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }
}
