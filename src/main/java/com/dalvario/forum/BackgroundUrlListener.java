/*
 * Second step of the background change in SetIEditorialActivity: a non-empty uploaded path is
 * written to the background_image user field, and BackgroundUploadCallback handles the reply.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.PictureUploader;

final class BackgroundUrlListener implements PictureUploader.UploadCallback {
	final SetIEditorialActivity activity;

	BackgroundUrlListener(SetIEditorialActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onResult(String path, String data) {
		// A null or empty path sends no request.
		if (path != null && !path.equals("")) {
			HttpHelper.send(ApiClient.updateUserInfoField(
					"background_image", path), new BackgroundUploadCallback(
					BackgroundUrlListener.this));
		}
	}
}
