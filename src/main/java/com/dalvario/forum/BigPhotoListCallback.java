package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 用户相册列表的返回
 */
final class BigPhotoListCallback implements ResponseListener {

	final BigPhotoActivity activity;

	BigPhotoListCallback(BigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		if (code == 0) {
			BigPhotoActivity.showPhotos(activity, data);
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		activity.showToast(msg);
	}
}
