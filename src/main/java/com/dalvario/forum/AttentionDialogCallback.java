package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

// 关注接口回调
final class AttentionDialogCallback implements ResponseListener {
  final AttentionDiaLogAcivity acivity;

  AttentionDialogCallback(AttentionDiaLogAcivity acivity) {
    this.acivity = acivity;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    // Only code 0 marks the user as followed and closes the dialog. Other codes and failures leave
    // it open without a message.
    switch (code) {
      case 0:
        acivity.attentionMode = 1;
        acivity.attentionText.setText("取消关注");
        acivity.finish();
        break;
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
  }
}
