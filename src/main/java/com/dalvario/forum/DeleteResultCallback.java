/*
 * Handles the server reply after a photo delete. Success shows a toast, reloads the photos and
 * refreshes the adapter, while failure only shows a retry toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class DeleteResultCallback implements ResponseListener {
	final PhotoWallActivity activity;

	DeleteResultCallback(PhotoWallActivity activity) {
		this.activity = activity;
	}

	public final void onSuccess(int status, String message, Object responseData) {
		
		activity.showToast("删除成功");
		activity.loadPhotos();
		activity.photoAdapter.notifyDataSetChanged();
	}

	public final void onFailure(int errorCode, String errorMessage, Object responseData) {
		activity.showToast("删除失败，请重试！");
	}
}
