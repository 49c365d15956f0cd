package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;

/**
 * Applies a follow reply to the channel page. Every reply hides the progress bar and shows the
 * follow toggle again. Status 0 also sets mark to 1, adds one member and updates both count views
 * and the toggle label.
 */
final class ChannelFollowCallback implements ResponseListener {
	final ChannelDetailsActivity activity;

	ChannelFollowCallback(ChannelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		// Restored for every status so the toggle does not stay hidden after a reply. onFailure
		// changes nothing.
		activity.progressBar.setVisibility(View.GONE);
		activity.topicView.setVisibility(View.VISIBLE);
		switch (status) {
			case 0:
				activity.mark = 1;
				activity.memberCount++;
				activity.attentionCountView.setText(activity.memberCount + "");
				activity.peopleNumberView.setText(activity.memberCount + "");
				activity.topicView.setText("\u53d6\u6d88\u5173\u6ce8");
				break;
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
	}
}
