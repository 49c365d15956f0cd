/*
 * Applies a vote reply. Status 0 marks the activity as voted and switches inviteText to its voted
 * label and background. The server message is toasted for every status.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

final class ChannelNoDredgeVoteCallback implements ResponseListener {
	final ChannelDetailsNoDredgeActivity activity;

	ChannelNoDredgeVoteCallback(ChannelDetailsNoDredgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		switch (status) {
			case 0:
				ChannelDetailsNoDredgeActivity.markVoted(activity);
				activity.inviteText.setText("\u5df2\u6295\u7968");
				activity.inviteText.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.dgq_bg_toip_two));
				break;
		}
		// This toast sits outside the switch, so non-zero statuses still show the message.
		activity.showShortToast(message);
	}

	@Override
	public void onFailure(int status, String message, Object data) {
	}
}
