/*
 * Passes the theme response to the static NymphAndGodActivity.onThemeDataLoaded together with the
 * activity, without checking the status code first.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class NymphAndGodResultListener implements ResponseListener {

	final NymphAndGodActivity activity;

	NymphAndGodResultListener(NymphAndGodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		NymphAndGodActivity.onThemeDataLoaded(activity, res);
	}

	/**
	 * Failures are ignored; only a success response reaches onThemeDataLoaded.
	 */
	@Override
	public void onFailure(int code, String message, Object res) {

	}
}
