package com.dalvario.forum;

final class CreateTopicPickCallback implements
		com.dalvario.dgq.util.PictureUploader.UploadCallback {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicPickCallback(
			com.dalvario.forum.CreateTopicSelectTypeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The second path is ignored. uploadIcon is set before the preview is shown.
	 */
	@Override
	public void onResult(String paramString1, String paramString2) {
		activity.selectedImage = paramString1;
		activity.uploadIcon = true;
		activity.submitTopic();

	}
}
