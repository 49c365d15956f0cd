/*
 * Counts down for four seconds, then hides the adapter's title view and refreshes the adapter so
 * the list redraws.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.os.CountDownTimer;
import android.view.View;

final class AutoHideTimer extends CountDownTimer {
	final ChatMessageAdapter adapter;

	AutoHideTimer(ChatMessageAdapter adapter) {
		// 4000 ms total with 1000 ms ticks; only the finish matters, since onTick does nothing.
		super(4000L, 1000L);
		this.adapter = adapter;
	}

	public final void onFinish() {
		adapter.titleView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	public final void onTick(long l) {
	}
}
