/*
 * Finishes PostActivity 2500 ms after it is started and ignores every tick.
 */
package com.dalvario.forum;

import android.os.CountDownTimer;

final class PostFinishTimer extends CountDownTimer {
	final PostActivity activity;

	PostFinishTimer(PostActivity activity) {
		super(2500L, 2500L);
		this.activity = activity;
	}

	public void onTick(long millisUntilFinished) {
	}

	public void onFinish() {
		activity.finish();
	}
}
