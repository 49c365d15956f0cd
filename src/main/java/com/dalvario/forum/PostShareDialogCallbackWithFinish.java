package com.dalvario.forum;

import com.dalvario.dgq.wxapi.WXShareHelper;

final class PostShareDialogCallbackWithFinish implements WXShareHelper.ShareCallback {
	final PostActivity activity;

	PostShareDialogCallbackWithFinish(PostActivity activity) {
		this.activity = activity;
	}

	public void onShareResult(int status) {
		// 0 and -1 both call shareToQzone before acting, while -2 and other codes do nothing.
		switch (status) {
		case 0:
			activity.shareToQzone();
			activity.onShareResult("wxfriends");
			break;
		case -1:
			activity.shareToQzone();
			activity.finish();
			break;
		case -2:
		}
	}
}
