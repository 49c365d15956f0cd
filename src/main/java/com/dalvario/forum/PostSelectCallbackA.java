/*
 * Upload callback. If isUploading is false, it stores the URL prefix, resets uploadCount to 1 and
 * publishes the post with the image names. The loading alert closes in every case.
 */
package com.dalvario.forum;

import com.dalvario.dgq.util.PictureUploader;

final class PostSelectCallbackA implements PictureUploader.UploadCallback {
	final PostActivity activity;

	PostSelectCallbackA(PostActivity activity) {
		this.activity = activity;
	}

	public void onResult(String imageNames, String urlPrefix) {
		if (!activity.isUploading) {
			activity.imageUrlPrefix = urlPrefix;
			activity.uploadCount = 1;
			activity.publishPost(imageNames);
		}
		activity.loadingAlert.cancel();
	}
}
