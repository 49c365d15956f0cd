/*
 * Handles a WXShareHelper share result. Status 0 reports a wxfriends share to PostActivity and -1
 * finishes the activity. -2 and any other code do nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.wxapi.WXShareHelper;

final class PostShareDialogCallback implements WXShareHelper.ShareCallback {
	final PostActivity activity;

	PostShareDialogCallback(PostActivity activity) {
		this.activity = activity;
	}

	public void onShareResult(int status) {
		switch (status) {
		case 0:
			activity.onShareResult("wxfriends");
			break;
		case -1:
			activity.finish();
			break;
		case -2:
		}
	}
}
