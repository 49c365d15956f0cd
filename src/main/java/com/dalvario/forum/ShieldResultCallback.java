/*
 * Shows the outcome of a shield request and, on success, stores position and closes the screen.
 * Success requires RetCode 0 and non-null data; otherwise the server message is shown. Both
 * fromWhere branches behave alike, except that "adapter" with action 2 shows a fixed thanks text
 * instead of ReMsg.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 屏蔽操作结果回调，提示结果并返回
 */
final class ShieldResultCallback implements ResponseListener {
	final PostControllActivity activity;
	final int action;

	ShieldResultCallback(PostControllActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onSuccess(int RetCode, String ReMsg, Object data) {
		if (activity.fromWhere.equalsIgnoreCase("adapter")) {

			// A success reply with an action other than 1 or 2 shows nothing and stays open.
			if (RetCode == 0 && data != null) {

				if (action == 2) {
					activity.showLongToast("屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
					activity.appHelper.putValue("position", activity.position);
					activity.finish();
				} else if (action == 1) {
					activity.showLongToast(ReMsg);
					activity.appHelper.putValue("position", activity.position);
					activity.finish();
				}
			} else {
				activity.showLongToast(ReMsg);
			}
		} else if (activity.fromWhere.equalsIgnoreCase("activity")) {
			if (RetCode == 0 && data != null) {
				if (action == 2) {
					activity.showLongToast(ReMsg);
					activity.appHelper.putValue("position", activity.position);
					activity.finish();
				} else if (action == 1) {
					activity.showLongToast(ReMsg);
					activity.appHelper.putValue("position", activity.position);
					activity.finish();
				}
			} else {
				activity.showLongToast(ReMsg);
			}
		}

	}

	@Override
	public final void onFailure(int RetCode, String ReMsg, Object data) {
		// onFailure shows ReMsg without closing the screen.
		activity.showLongToast(ReMsg);
	}
}
