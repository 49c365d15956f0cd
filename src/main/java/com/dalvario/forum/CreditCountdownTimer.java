/*
 * Countdown for CreditWebView's claim button that ticks once per second. Each tick disables the
 * button and shows the seconds left, and finishing enables it again with the orange background and
 * the claim label.
 */
package com.dalvario.forum;

import android.os.CountDownTimer;

import com.alrario.activity.R;

final class CreditCountdownTimer extends CountDownTimer {
	final com.dalvario.forum.CreditWebView activity;

	CreditCountdownTimer(
			com.dalvario.forum.CreditWebView activity, long millisInFuture) {
		super(millisInFuture, 1000L);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.adGetMoneyButton.setEnabled(true);
		activity.adGetMoneyButton
				.setBackgroundResource(R.drawable.dgq_bg_btn_orange);
		activity.adGetMoneyButton.setText("领取工钱");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// delaySeconds counts down on its own rather than from millisUntilFinished; e.g. starting
		// at 5, the ticks show 4, 3, 2 and so on.
		activity.delaySeconds -= 1;
		activity.adGetMoneyButton.setEnabled(false);
		activity.adGetMoneyButton.setText(activity.delaySeconds + "秒后领取");
	}

}
