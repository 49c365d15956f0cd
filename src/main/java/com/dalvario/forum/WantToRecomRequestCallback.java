package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 提交推荐回调
 */
final class WantToRecomRequestCallback implements ResponseListener {
  final WantToRecomActivity activity;

  WantToRecomRequestCallback(WantToRecomActivity activity) {
    this.activity = activity;
  }

  /**
   * The code is not passed on, so showRecommStatus sees only data for every success code.
   */
  @Override
  public void onSuccess(int code, String message, Object data) {
    activity.showRecommStatus(data);
  }

  @Override
  public void onFailure(int code, String message, Object data) {
    activity.showShortToast(message);
  }
}
