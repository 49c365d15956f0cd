/*
 * Click handler that closes any open popup and then opens SetIEditorialActivity for the given
 * user. It reuses the Intent it was given and fills it with the user's nickname, uid, avatar and
 * sex as extras.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;

final class ProfileOpenListener implements View.OnClickListener {
	final ChatActivity chatActivity;
	final Intent intent;
	final DgqUserInfo userInfo;

	ProfileOpenListener(ChatActivity activity, Intent intent, DgqUserInfo userinfo) {
		this.chatActivity = activity;
		this.intent = intent;
		this.userInfo = userinfo;
	}

	@Override
	public final void onClick(View v) {
		if (chatActivity.popupWindow != null && chatActivity.popupWindow.isShowing()) {
			chatActivity.popupWindow.dismiss();
			chatActivity.hideSoftKeyboard();
		}
		// The supplied intent is changed in place, so extras from earlier clicks stay on it and
		// are overwritten key by key.
		intent.setClass(chatActivity.context, SetIEditorialActivity.class);
		intent.putExtra("author", userInfo.nickname);
		intent.putExtra("uid", userInfo.uid);
		intent.putExtra("avatar", userInfo.avatar);
		intent.putExtra("sex", userInfo.sex);
		chatActivity.startActivity(intent);
	}
}
