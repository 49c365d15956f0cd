package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class ChangeImageCallback implements ObjectResponseListener {
	final ChangeImageWhiteActivity activity;

	ChangeImageCallback(ChangeImageWhiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object exObject) {
		// showImages runs for status 0 and for both data callbacks, including onFailureData.
		if (status == 0) {
			activity.showImages(exObject);
		}
	}

	@Override
	public void onFailure(int status, String message, Object exObject) {
		// A failure reported with a status only shows the message.
		activity.showShortToast(message);
	}

	@Override
	public void onSuccessData(Object exObject) {
		activity.showImages(exObject);
	}

	@Override
	public void onFailureData(Object exObject) {
		activity.showImages(exObject);
	}
}
