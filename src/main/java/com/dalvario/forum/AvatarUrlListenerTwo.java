/*
 * Second step of the avatar change in SetIEditorialTwoActivity: a non-empty uploaded URL from
 * PictureUploader goes to the updateAvatar API, with AvatarUploadCallbackTwo handling the reply.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.PictureUploader;

final class AvatarUrlListenerTwo implements PictureUploader.UploadCallback {
	final SetIEditorialTwoActivity activity;

	AvatarUrlListenerTwo(SetIEditorialTwoActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onResult(String url, String data) {
		// A null or empty URL sends no request, so no reply callback runs.
		if (url != null && !url.equals("")) {
			HttpHelper.send(ApiClient.updateAvatar(url), new AvatarUploadCallbackTwo(this));
		}
	}
}
