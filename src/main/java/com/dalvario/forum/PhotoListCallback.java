package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 个人主页相册的回调
 */
final class PhotoListCallback implements ResponseListener {
	final SetIEditorialActivity activity;
	final ListenerType type;

	PhotoListCallback(SetIEditorialActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(int code, String message, Object data) {
		SetIEditorialActivity.handlePhotoResult(activity, data, type);
	}

	@Override
	public void onFailure(int code, String message, Object data) {
	}
}
