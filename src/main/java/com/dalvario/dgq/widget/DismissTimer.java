/*
 * Countdown that closes ProgressDialogHelper's dialog when it finishes; ticks are ignored.
 */
package com.dalvario.dgq.widget;

import android.os.CountDownTimer;

final class DismissTimer extends CountDownTimer {
	final ProgressDialogHelper owner;

	DismissTimer(ProgressDialogHelper owner,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public final void onFinish() {
		// This closes whichever dialog the helper holds at this moment, which may be newer than
		// the one that started this timer.
		this.owner.dismissDialog();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}
}
