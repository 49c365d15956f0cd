/*
 * Runs after a replacement picture uploads. It sends ApiClient.updatePhoto for the photo at the
 * stored position and passes the reply to ReplaceResultCallback.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.PictureUploader;

final class ReplaceImageCallback implements PictureUploader.UploadCallback {
	final PhotoWallActivity activity;
	final int position;

	ReplaceImageCallback(PhotoWallActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onResult(String uploadUrl, String urlPrefix) {
		if ((uploadUrl != null) && (!uploadUrl.equals(""))) {
			// The photo id is looked up when the upload finishes, so position must still index
			// activity.photos at that time.
			ApiRequest url = ApiClient.updatePhoto(activity.photos.get(position).id, uploadUrl);
			HttpHelper.send(url, new ReplaceResultCallback(this));
		} else {
			// A null or empty upload result sends no request. It closes the loading dialog and
			// shows the failure toast here instead.
			activity.loadingDialog.dismiss();
			activity.showToast("图片替换失败");
		}
	}
}
