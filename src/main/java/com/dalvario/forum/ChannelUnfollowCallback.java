/*
 * Counterpart of the follow callback for unfollowing. It restores the progress bar and toggle, and
 * on status 0 sets mark to 0, subtracts one member and updates the counts and label.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;

final class ChannelUnfollowCallback implements ResponseListener {
	final ChannelDetailsActivity activity;

	ChannelUnfollowCallback(ChannelDetailsActivity context) {
		this.activity = context;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		activity.progressBar.setVisibility(View.GONE);
		activity.topicView.setVisibility(View.VISIBLE);
		switch (status) {
			case 0:
				activity.mark = 0;
				activity.memberCount--;
				// The count is clamped so it never shows a negative: a count of 0 drops to -1 and
				// is reset to 0.
				if (activity.memberCount < 0)
					activity.memberCount = 0;
				activity.attentionCountView.setText(activity.memberCount + "");
				activity.peopleNumberView.setText(activity.memberCount + "");
				activity.topicView.setText("\u5173\u6ce8");
				break;
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
	}

}
