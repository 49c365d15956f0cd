/*
 * Receives the uploader's image URLs and, unless the upload was cancelled, stores the prefix and
 * submits the post.
 */
package com.dalvario.forum;

import com.dalvario.dgq.util.PictureUploader;

/**
 * 帖子图片上传回调，上传完成后提交帖子
 */
final class PostUploadCallback implements PictureUploader.UploadCallback {
	final PostActivity activity;

	PostUploadCallback(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String imageUrls, String urlPrefix) {
		// isUploading is set to true by the cancel button and by message 223, and either one stops
		// the submit here.
		if (activity.isUploading == false) {
			activity.imageUrlPrefix = urlPrefix;
			activity.uploadCount = 1;
			activity.submitPost(imageUrls);
		}
		// The loading alert closes whether or not the post is submitted.
		activity.loadingAlert.cancel();
	}
}
