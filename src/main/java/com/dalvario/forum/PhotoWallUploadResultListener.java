/*
 * Finishes the avatar update started by PhotoWallSaveListener, reaching the activity through that
 * listener. Both outcomes dismiss the loading dialog and remove headImage from appHelper. Only
 * success stores pendingPath as the session's fullAvatar and shows the success toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class PhotoWallUploadResultListener implements ResponseListener {

	final PhotoWallSaveListener listener;

	PhotoWallUploadResultListener(PhotoWallSaveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		listener.activity.loadingDialog.dismiss();
		BaseApp.userSession.setLoginString("fullAvatar", listener.activity.pendingPath);
		listener.activity.appHelper.remove("headImage");
		listener.activity.showShortToast("更换成功!");
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		listener.activity.showShortToast(message);
		listener.activity.loadingDialog.dismiss();
		listener.activity.appHelper.remove("headImage");
	}
}
