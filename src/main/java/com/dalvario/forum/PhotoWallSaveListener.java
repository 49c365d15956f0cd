/*
 * After a picture upload, sends the returned file name to updateAvatar and hands the reply to
 * PhotoWallUploadResultListener. A null or empty file sends no request.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.PictureUploader;

final class PhotoWallSaveListener implements PictureUploader.UploadCallback {

	final PhotoWallActivity activity;

	PhotoWallSaveListener(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String file, String urlPrefix) {
		if (file != null && !file.equals("")) {
			HttpHelper.send(ApiClient.updateAvatar(file), new PhotoWallUploadResultListener(this));
		}
	}
}
