package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * Every path except onFailure passes data to PhotoWallActivity.refreshPhotos, onFailureData included. onFailure only
 * shows the server message.
 */
final class PhotoWallCallback implements ObjectResponseListener {
	final PhotoWallActivity activity;

	PhotoWallCallback(PhotoWallActivity activity) {
		this.activity = activity;
	}

	public final void onSuccess(int code, String message,
			Object data) {
		PhotoWallActivity.refreshPhotos(activity, data);
	}

	public final void onFailure(int code, String message,
			Object data) {
		activity.showToast(message);
	}

	public final void onSuccessData(Object data) {
		PhotoWallActivity.refreshPhotos(activity, data);
	}

	public final void onFailureData(Object data) {
		PhotoWallActivity.refreshPhotos(activity, data);
	}
}
