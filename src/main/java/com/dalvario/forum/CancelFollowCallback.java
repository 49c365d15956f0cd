/*
 * Handles the reply to an unfollow request for SetIEditorialActivity. Status 0 marks the profile
 * as not followed, shows the follow controls again and, for posts, stores the change in appHelper.
 * Failure restores the compile icon and toasts the message.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;

final class CancelFollowCallback implements ResponseListener {
	final SetIEditorialActivity activity;

	CancelFollowCallback(SetIEditorialActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onSuccess(int statusCode, String msg, Object obj) {
		switch (statusCode) {
		case 0:// 取关成功
			this.activity.showShortToast("取消成功");
			activity.editorialEntity.isFollow = 0;
			activity.lineView.setVisibility(View.VISIBLE);
			activity.addAttentionLayout.setVisibility(View.VISIBLE);
			// position, uid and isAttention false are only written when isPost is set.
			if (activity.isPost) {
				activity.appHelper.put("position", activity.position);
				activity.appHelper.put("uid", activity.uid);
				activity.appHelper.put("isAttention", false);
			}
			break;
		}
	}

	@Override
	public void onFailure(int statusCode, String msg, Object obj) {
		// Hides the progress spinner and shows the icon again, so the control is usable after an
		// error.
		activity.compileProgress.setVisibility(View.GONE);
		activity.compileIcon.setVisibility(View.VISIBLE);
		this.activity.showShortToast(msg);
	}
}
