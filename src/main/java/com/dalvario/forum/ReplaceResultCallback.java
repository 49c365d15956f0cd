/*
 * Finishes a photo replacement. Both outcomes show a toast, reload the photos, close the loading
 * dialog and remove the replaceOutImage key from appHelper. Only success also refreshes the
 * adapter.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ReplaceResultCallback implements ResponseListener {
	final ReplaceImageCallback parent;

	ReplaceResultCallback(ReplaceImageCallback parent) {
		this.parent = parent;
	}

	public final void onSuccess(int code, String message, Object data) {
		parent.activity.loadingDialog.dismiss();
		parent.activity.loadPhotos();
		parent.activity.photoAdapter.notifyDataSetChanged();
		parent.activity.showToast("图片替换成功");
		parent.activity.loadPhotos();
		parent.activity.appHelper.remove("replaceOutImage");
	}

	public final void onFailure(int code, String message, Object data) {
		parent.activity.showToast("图片替换失败");
		parent.activity.loadPhotos();
		parent.activity.loadingDialog.dismiss();
		parent.activity.appHelper.remove("replaceOutImage");
	}
}
