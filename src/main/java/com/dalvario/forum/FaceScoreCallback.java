package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.NymphParser;

/**
 * 照片分数的回调
 */
final class FaceScoreCallback implements ResponseListener {
	final BigImageStatusActivity activity;

	FaceScoreCallback(BigImageStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String message, Object data) {
		activity.statusInfo = NymphParser.parseNymph(data);
	}

	@Override
	public void onFailure(int code, String message, Object data) {
		activity.showShortToast(message);
	}
}
