/*
 * Runs after a photo-wall picture upload: it registers the returned value with ApiClient.addPhoto
 * and passes the server reply to UploadResultCallback2.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.PictureUploader;

final class ImageUploadCallback implements PictureUploader.UploadCallback {
	final PhotoWallActivity activity;

	ImageUploadCallback(PhotoWallActivity activity) {
		this.activity = activity;
	}

	public final void onResult(String uploadState, String urlPrefix) {
		// When the result is null or empty, no request is sent.
		if ((uploadState != null) && (!uploadState.equals(""))) {
			ApiRequest request = ApiClient.addPhoto(uploadState);
			HttpHelper.send(request, new UploadResultCallback2(this));
		}
	}
}
