/*
 * Click handler that starts an @-mention of a user. It closes any open popup, turns on the
 * activity's mention mode and replaces the input text with the mention prefix.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;

final class MentionClickListener implements View.OnClickListener {
	final ChatActivity chatActivity;
	final DgqUserInfo userInfo;

	MentionClickListener(ChatActivity activity, DgqUserInfo userInfo) {
		this.chatActivity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public final void onClick(View v) {
		if (chatActivity.popupWindow != null && chatActivity.popupWindow.isShowing()) {
			chatActivity.popupWindow.dismiss();
			chatActivity.hideSoftKeyboard();
		}
		chatActivity.atMode = true;
		String mentionText = "@" + userInfo.nickname + ":";
		// The stored length leaves out the trailing colon: for nickname Bob the text "@Bob:" has 5
		// characters, so 4 is stored.
		chatActivity.atMentionLength = mentionText.length() - 1;
		chatActivity.mEditTextContent.setText(mentionText);
	}
}
