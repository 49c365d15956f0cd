/*
 * Callback for the second who-likes-me list that mirrors the first list's callback but uses
 * secondListView and onSecondLoadResult. Code 0 enables load-more; other codes and failures
 * disable it.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 第二列表请求回调
 * 
 */
final class WhoLikeMeSecondRequestCallback implements ObjectResponseListener {
  final WhoLikeMeActivity activity;
  final ListenerType listenerType;

  WhoLikeMeSecondRequestCallback(WhoLikeMeActivity activity,
      ListenerType listenerType) {
    this.activity = activity;
    this.listenerType = listenerType;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    switch (code) {
      case 0:
        activity.secondListView.setLoadEnabled(true);
        activity.onSecondLoadResult(listenerType, data);
        break;
      default:
        activity.secondListView.setLoadEnabled(false);
        break;
    }
    // Runs after both switch branches, so the activity's adapter is refreshed on every onSuccess,
    // even for a non-zero code; the other three callbacks do not refresh it.
    activity.adapter.notifyDataSetChanged();
  }

  @Override
  public void onFailure(int code, String message, Object data) {
    activity.secondListView.setLoadEnabled(false);
  }

  @Override
  public void onSuccessData(Object data) {
    activity.onSecondLoadResult(listenerType, data);
  }

  @Override
  public void onFailureData(Object data) {
    activity.secondListView.setLoadEnabled(true);
    activity.onSecondLoadResult(listenerType, data);
  }
}
