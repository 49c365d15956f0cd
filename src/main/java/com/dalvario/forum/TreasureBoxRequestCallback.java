/*
 * Response callback for a treasure box page request, holding the listener type it was created
 * with.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 宝箱请求回调
 * 
 */
final class TreasureBoxRequestCallback implements ResponseListener {
  final TreasureBoxActivity activity;
  final ListenerType listenerType;

  TreasureBoxRequestCallback(TreasureBoxActivity activity,
      ListenerType listenerType) {
    this.activity = activity;
    this.listenerType = listenerType;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    switch (code) {
      case 0:
        // Load-more is re-enabled only on code 0; other success codes leave it as it was, and
        // failures turn it off.
        activity.listView.setLoadEnabled(true);
        activity.onLoadResult(listenerType, data);
        break;
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
    activity.listView.setLoadEnabled(false);
  }
}
