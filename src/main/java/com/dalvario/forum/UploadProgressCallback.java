/*
 * After a picture upload, it closes the loading dialog, binds the share button to the returned URL
 * and sends the photo message.
 */
package com.dalvario.forum;

import com.dalvario.dgq.util.PictureUploader;

final class UploadProgressCallback implements PictureUploader.UploadCallback {
	final GodUploadPhotoActivity activity;

	UploadProgressCallback(GodUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String shareUrl, String urlPrefix) {
		// A null or empty shareUrl does nothing, and the loading dialog stays open.
		if ((shareUrl != null) && (!shareUrl.equals(""))) {
			activity.loadingDialog.dismiss();
			activity.showShortToast("上传成功");
			activity.shareButton
					.setOnClickListener(activity.new ButtonClickListener(shareUrl));
			GodUploadPhotoActivity.sendPhotoMessage(activity, shareUrl);
		}
	}
}
