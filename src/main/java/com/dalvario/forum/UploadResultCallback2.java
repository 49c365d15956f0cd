/*
 * Handles the server reply after ImageUploadCallback registers an uploaded photo. Both outcomes
 * close the loading dialog, reload the photos and remove the photowallOutImage and outputImage
 * keys from appHelper. Success also refreshes the adapter.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class UploadResultCallback2 implements ResponseListener {
	final ImageUploadCallback parent;

	UploadResultCallback2(ImageUploadCallback parent) {
		this.parent = parent;
	}

	public final void onSuccess(int code, String message,
			Object data) {
		parent.activity.loadingDialog.dismiss();
		parent.activity.showToast("上传成功");
		parent.activity.loadPhotos();
		parent.activity.photoAdapter.notifyDataSetChanged();
		parent.activity.loadPhotos();
		parent.activity.appHelper.remove("photowallOutImage");
		parent.activity.appHelper.remove("outputImage");
	}

	public final void onFailure(int code, String message,
			Object data) {
		parent.activity.loadingDialog.dismiss();
		// On failure, the toast asks the user to check the network, and the photo list is still
		// reloaded.
		parent.activity.showToast("上传失败，请检查网络状况");
		parent.activity.loadPhotos();
		parent.activity.appHelper.remove("photowallOutImage");
		parent.activity.appHelper.remove("outputImage");
	}
}
