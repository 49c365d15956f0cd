/*
 * Handles PullDownView load-more messages by their what code.
 */
package com.dalvario.dgq.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PullDownHandler extends Handler {
	final PullDownView view;

	PullDownHandler(PullDownView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Code 3 calls onLoadMore and falls through to return, leaving the footer as it is; code 5
		// drops out of the switch to reset isLoading, the text and the progress bar; other codes
		// are ignored.
		switch (msg.what) {
		case 3:
			this.view.listener.onLoadMore();
		case 4:
		default:
			return;
		case 5:
		}
		this.view.isLoading = false;
		this.view.footerText.setText("更多");
		this.view.footerProgress.setVisibility(View.GONE);
	}
}
