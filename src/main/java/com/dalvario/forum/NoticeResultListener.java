/*
 * Shows the notice from every data callback: onSuccessData and onFailureData both pass res to
 * showNotice. onSuccess does so only when code is 0, and onFailure shows nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class NoticeResultListener implements ObjectResponseListener {

	final NoticeActivity activity;

	NoticeResultListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		if (code == 0) {
			NoticeActivity.showNotice(activity, res);
		}
	}

	@Override
	public void onFailure(int code, String message, Object res) {
	}

	@Override
	public void onSuccessData(Object res) {
		NoticeActivity.showNotice(activity, res);
	}

	@Override
	public void onFailureData(Object res) {
		NoticeActivity.showNotice(activity, res);
	}

}
