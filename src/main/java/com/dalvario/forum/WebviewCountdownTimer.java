/*
 * Countdown that keeps the reward button disabled while counting and enables it with an orange
 * background and claim text when done.
 */
package com.dalvario.forum;

import android.os.CountDownTimer;

import com.alrario.activity.R;

final class WebviewCountdownTimer extends CountDownTimer {
  final WebviewActivity activity;

  WebviewCountdownTimer(WebviewActivity activity , long millisInFuture) {
    // Ticks every 1000 ms; each tick lowers the activity's countdownSeconds by one rather than
    // reading millisUntilFinished.
    super(millisInFuture, 1000);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.countdownSeconds--;
    activity.adGetMoneyButton.setEnabled(false);
    activity.adGetMoneyButton.setText(activity.countdownSeconds
        + "秒后领取");
  }

  @Override
  public void onFinish() {
    activity.adGetMoneyButton.setEnabled(true);
    activity.adGetMoneyButton
        .setBackgroundResource(R.drawable.dgq_bg_btn_orange);
    activity.adGetMoneyButton.setText("领取工钱");
  }
}
