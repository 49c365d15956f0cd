/*
 * Reacts to a report request according to where the control screen was opened from and which
 * action was sent. From "adapter", both actions show the result and finish, and action 1 also
 * stores position on success. From "activity", a successful action 1 returns result 330 with the
 * thanks text, and action 2 only reports failures.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 举报操作结果回调，处理举报成功/失败的提示和返回
 */
final class ReportResultCallback implements ResponseListener {
	final PostControllActivity activity;
	final int action;

	ReportResultCallback(PostControllActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onSuccess(int RetCode, String ReMsg, Object data) {
		// fromWhere is compared case-insensitively; any other value makes onSuccess do nothing.
		if (activity.fromWhere.equalsIgnoreCase("adapter")) {
			switch (action) {
			case 1:
				if (RetCode == 0) {
					activity.appHelper.setInt("position", activity.position);
					activity.showProgress("举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
				} else {
					activity.showProgress(ReMsg);
				}
				activity.finish();
				break;
			case 2: // 举报结果提示
				if (RetCode == 0) {
					activity.showProgress("举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
				} else {
					activity.showProgress(ReMsg);
				}
				activity.finish();
				break;
			}
		} else if (activity.fromWhere.equalsIgnoreCase("activity")) {
			switch (action) {
			case 1:
				if (RetCode == 0) {
					activity.appHelper.setInt("position", activity.position);
					Intent intent = new Intent();
					intent.setClass(activity.context, CommentsActivity.class);
					intent.putExtra("result", "举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
					// Result code 330 hands the thanks text back to the caller through the result
					// intent.
					activity.setResult(330, intent);
					activity.finish();
				} else {
					activity.showProgress(ReMsg);
				}
				break;
			case 2: // 举报结果提示
				// Success here shows nothing and keeps the screen open.
				if (RetCode != 0) {
					activity.showProgress(ReMsg);
				}
				break;
			}
		}
	}

	@Override
	public final void onFailure(int RetCode, String ReMsg, Object data) {
		activity.showProgress(ReMsg);
	}
}
