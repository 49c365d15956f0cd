/*
 * Applies the reply to switching the chat limit on or off. flag holds the requested state. On
 * status 0 the toggle image, isLimited and the stored "islimited" value are updated to match.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

final class ChatManageLimitCallback implements ResponseListener {
	final ChatManageActivity activity;
	final int flag;

	ChatManageLimitCallback(ChatManageActivity activity, int flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		switch (status) {
			case 0:
				// flag 0 means off (pic_close, false). Any other value means on (pic_open, true).
				if (flag == 0) {
					activity.limitCheck.setBackgroundResource(R.drawable.pic_close);
					activity.isLimited = false;
				} else {
					activity.limitCheck.setBackgroundResource(R.drawable.pic_open);
					activity.isLimited = true;
				}
				// The value is stored only on status 0, so it follows the state the server
				// confirmed.
				activity.appHelper.putValue("islimited", activity.isLimited);
				break;
			default:
				activity.showLongToast(message);
				break;
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		activity.showLongToast(message);
	}

}
