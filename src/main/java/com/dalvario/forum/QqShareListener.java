package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvario.dgq.share.ShareCallback;

/**
 * 分享到QQ的回调，成功后通知分享完成
 */
final class QqShareListener implements ShareCallback {
	final ShareNewActivity activity;

	QqShareListener(ShareNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareResult(int status, String msg, Bundle data, Bitmap result) {
		if (status == 0) {
			ShareNewActivity.notifyShared(activity);
		}
	}
}
