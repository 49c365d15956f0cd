/*
 * Callback for the first who-likes-me list, holding the listener type it was created with and
 * passing it along with the data to onLoadResult. Code 0 enables load-more; other codes and
 * failures disable it.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 谁喜欢我请求回调
 * 
 */
final class WhoLikeMeRequestCallback implements ObjectResponseListener {
  final WhoLikeMeActivity activity;
  final ListenerType listenerType;

  WhoLikeMeRequestCallback(WhoLikeMeActivity activity,
      ListenerType listenerType) {
    this.activity = activity;
    this.listenerType = listenerType;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    switch (code) {
      case 0:
        activity.listView.setLoadEnabled(true);
        activity.onLoadResult(listenerType, data);
        break;
      default:
        activity.listView.setLoadEnabled(false);
        break;
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
    activity.listView.setLoadEnabled(false);
  }

  @Override
  public void onSuccessData(Object data) {
    activity.onLoadResult(listenerType, data);
  }

  @Override
  public void onFailureData(Object data) {
    // Unlike onFailure, this path enables load-more and still hands the data to onLoadResult;
    // onSuccessData leaves the load state unchanged.
    activity.listView.setLoadEnabled(true);
    activity.onLoadResult(listenerType, data);
  }
}
