/*
 * Logs statistics event 246 as a click when a share reports status 0. Other statuses do nothing,
 * and the message, bundle and bitmap are not used.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.share.ShareCallback;

final class PostShareImageCallback implements ShareCallback {
	final PostActivity activity;

	PostShareImageCallback(PostActivity activity) {
		this.activity = activity;
	}

	public void onShareResult(int status, String msg, Bundle data,
			Bitmap imageBitmap) {
		if (status == 0) {
			activity.statisticsHelper.logOperation("246", OpType.onClick);
		}
	}
}
