/*
 * Hides messageNotifyLayout when a four-second countdown ends; the one-second ticks do nothing.
 */
package com.dalvario.forum;

import android.os.CountDownTimer;
import android.view.View;

class HideTipTimer2 extends CountDownTimer{
	final PostListActivity activity;
	HideTipTimer2(final PostListActivity activity)
	{
		super(4000, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		// Runs only if the timer is started and is not cancelled first.
		activity.messageNotifyLayout.setVisibility(View.GONE);
	}
}
