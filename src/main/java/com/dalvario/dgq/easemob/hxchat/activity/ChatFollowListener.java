/*
 * Response callback for a network request made from the chat screen. On success it closes any open
 * popup and hides the keyboard. For tag 0 it also sends a chat text built from the current user's
 * nickname and the other user's nickname.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class ChatFollowListener implements ResponseListener {
	final ChatActivity chatActivity;
	final DgqUserInfo userInfo;

	ChatFollowListener(ChatActivity activity, DgqUserInfo userInfo) {
		this.chatActivity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public final void onSuccess(int viewTag, String resultStr, Object resultObj) {
		if (chatActivity.popupWindow != null && chatActivity.popupWindow.isShowing()) {
			chatActivity.popupWindow.dismiss();
			chatActivity.hideSoftKeyboard();
		}
		switch (viewTag) {
		case 0:
			chatActivity.sendText("提示", HxAttrType.text, BaseApp.userSession.nickname + "关注了" + userInfo.nickname);
			break;
		}
	}

	@Override
	public final void onFailure(int viewTag, String error, Object resultObj) {
		// Only this one exact error text is recognised; any other failure is ignored without
		// feedback.
		if (error.equals("你已经被加入黑名单!")) {
			BaseApp.showToast("你已被TA加入黑名单!");
		}
	}
}
