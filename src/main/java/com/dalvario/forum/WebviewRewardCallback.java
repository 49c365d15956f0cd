/*
 * Callback for the reward claim request. On code 0 it greys out and disables the claim button,
 * stores a positive returned money value in the user session, caches the ad list URL, opens
 * MainRegistrationActivity and sets result 601; other codes and failures show the message as a
 * short toast.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * 用于领取工钱任务
 */
final class WebviewRewardCallback implements ResponseListener {
  final WebviewActivity activity;

  WebviewRewardCallback(WebviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    switch (code) {
      case 0:
        activity.adGetMoneyButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
        activity.adGetMoneyButton.setEnabled(false);
        int money = RequestManager.optIntFromJson(data, "money");
        if (money > 0) {
          BaseApp.userSession.setLoginInt("money", money);
        }
        Intent intent = new Intent(activity.context,
            MainRegistrationActivity.class);
        intent.putExtra("isregesition", 2);
        // Integer.parseInt throws NumberFormatException if adMoney is not a plain decimal integer,
        // so this extra needs a numeric string.
        intent.putExtra("money", Integer.parseInt
            (activity.adMoney));
        intent.putExtra("num", 0);
        BaseApp.getInstance().putCacheObject(
            "webviewOnResumeUrl",
            UrlConfig.buildAdListUrl());
        activity.startActivity(intent);
        activity.setResult(601);
        break;
      default:
        activity.showShortToast(message);
        break;
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
    activity.showShortToast(message);
  }
}
