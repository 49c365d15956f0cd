package com.dalvario.forum;

final class CreateTopicPickCallback implements
		com.dalvario.dgq.util.PictureUploader.UploadCallback {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicPickCallback(
			com.dalvario.forum.CreateTopicSelectTypeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The domain is ignored. uploadIcon is set before the preview is shown.
	 */
	@Override
	public void onResult(String imageNames, String domain) {
		activity.selectedImage = imageNames;
		activity.uploadIcon = true;
		activity.submitTopic();

	}
}
