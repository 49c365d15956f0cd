/*
 * Does the same as PostSelectCallbackA: when isUploading is false it stores the prefix, resets
 * uploadCount to 1 and publishes. It always cancels the loading alert.
 */
package com.dalvario.forum;

import com.dalvario.dgq.util.PictureUploader;

final class PostSelectCallbackB implements PictureUploader.UploadCallback {
	final PostActivity activity;

	PostSelectCallbackB(PostActivity activity) {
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
