package com.dalvario.dgq.util;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvario.dgq.share.ShareCallback;

/**
 * QQ分享结果：只有分享成功时调用onComplete
 */
public abstract class QqShareListener implements ShareCallback {

	public abstract void onComplete();

	@Override
	public void onShareResult(int status, String msg, Bundle data, Bitmap result) {
		if (status == 0) {
			onComplete();
		}
	}
}
