package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 离开话题(取消关注)的回调
 */
final class CancelAttentionCallback implements ResponseListener {
  final AttentionDiaLogAcivity activity;

  CancelAttentionCallback(AttentionDiaLogAcivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    switch (code) {
      case 0:
        activity.attentionMode = 0;
        activity.attentionText.setText("关注");
        activity.finish();
        break;
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
  }
}
