/*
 * Reports the delete response, reaching the activity through NoticeDialogItemListener. Success
 * toasts, stores delete_notice as true in appHelper and closes the notice screen. Failure only
 * shows the server message.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class NoticeDeleteResultListener implements ResponseListener {

	final NoticeDialogItemListener listener;

	NoticeDeleteResultListener(NoticeDialogItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		listener.activity.showShortToast("公告删除成功!");
		listener.activity.appHelper.setBoolean("delete_notice", true);
		listener.activity.finish();
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		listener.activity.showShortToast(message);
	}

}
