package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 离开话题(取消关注)的回调
 */
final class CancelAttentionCallback implements ResponseListener {
  final AttentionDiaLogAcivity acivity;

  CancelAttentionCallback(AttentionDiaLogAcivity acivity) {
    this.acivity = acivity;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    switch (code) {
      case 0:
        acivity.attentionMode = 0;
        acivity.attentionText.setText("关注");
        acivity.finish();
        break;
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
  }
}
