package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * Handles the server's reply to a photo publish. Both outcomes show the activity's describe text
 * and close the loading dialog.
 */
final class UploadResultCallback implements ResponseListener {
	final GodUploadPhotoActivity activity;

	UploadResultCallback(GodUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		// describe is the publish message until ActivityInfoCallback sets the update or publish message.
		activity.showShortToast(activity.describe);
		activity.loadingDialog.dismiss();
		// On success the stored chat image is dropped, isupload is set to 1, and the screen
		// closes.
		activity.appHelper.remove("chatOutputImage");
		activity.appHelper.put("isupload", 1);
		activity.finish();
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		// On failure the screen stays open and appHelper is left unchanged.
		activity.showShortToast(activity.describe);
		activity.loadingDialog.dismiss();
	}
}
