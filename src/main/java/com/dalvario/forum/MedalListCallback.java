package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 个人主页勋章的回调
 */
final class MedalListCallback implements ResponseListener {
	final SetIEditorialActivity activity;

	MedalListCallback(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String message, Object data) {
		SetIEditorialActivity.handleMedalResult(activity, data);
	}

	@Override
	public void onFailure(int code, String message, Object data) {
	}
}
