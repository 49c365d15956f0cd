/*
 * Receives the image list for the topic image picker and passes it to showImages. A failure shows
 * the server message in a short toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class ChangeImageCallback implements ObjectResponseListener {
	final ChangeImageWhiteActivity activity;

	ChangeImageCallback(ChangeImageWhiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		// showImages runs for status 0 and for both data callbacks, including onFailureData.
		if (status == 0) {
			// A successful call with a non-zero status shows neither images nor a toast.
			activity.showImages(data);
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		activity.showShortToast(message);
	}

	@Override
	public void onSuccessData(Object data) {
		activity.showImages(data);
	}

	@Override
	public void onFailureData(Object data) {
		activity.showImages(data);
	}
}
