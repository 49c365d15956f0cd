/*
 * Follow-request callback: on code 0 it marks the dialog as following, sets the button text to
 * unfollow and closes the dialog; other codes and failures leave it open.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

// 关注接口回调
final class AttentionDialogCallback implements ResponseListener {
  final AttentionDiaLogAcivity activity;

  AttentionDialogCallback(AttentionDiaLogAcivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    switch (code) {
      case 0:
        activity.attentionMode = 1;
        activity.attentionText.setText("取消关注");
        activity.finish();
        break;
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
  }
}
