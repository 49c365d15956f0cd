package com.dalvario.forum;

import com.dalvario.dgq.util.PictureUploader;

final class PostSelectCallbackB implements PictureUploader.UploadCallback {
	final PostActivity activity;

	PostSelectCallbackB(PostActivity activity) {
		this.activity = activity;
	}

	public void onResult(String status, String msg) {
		// While isUploading is set the result is dropped. loadingAlert is cancelled either way.
		if (!activity.isUploading) {
			activity.imageUrlPrefix = msg;
			activity.uploadCount = 1;
			activity.publishPost(status);
		}
		activity.loadingAlert.cancel();
	}
}
