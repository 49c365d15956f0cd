/*
 * Handles the reply to a nickname save. Code 0 stores the new nickname in the user session,
 * confirms and closes the screen; a failure shows the server's message.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * 保存昵称回调
 */
final class NickNameSaveCallback implements ResponseListener {
	final GetNickNameActivity activity;
	final String nickName;

	NickNameSaveCallback(GetNickNameActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}

	@Override
	public final void onSuccess(int code, String msg,
			Object data) {
		// Codes other than 0 do nothing, leaving the screen open and the session unchanged.
		switch (code) {
		case 0:
			// 保存
			BaseApp.userSession.put("nickname", nickName);
			activity.showShortToast("修改成功");
			activity.finish();
			break;
		}
	}

	@Override
	public final void onFailure(int code, String msg,
			Object data) {
		activity.showShortToast(msg);
	}
}
