/*
 * Handles the confirm sheet on the post control screen: button 0 submits a block for thid with
 * controllType, and -1 shows the main layout again.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 确认弹窗回调监听器
 */
final class PostControllListener implements ConfirmDialog.ActionSheetListener {
	final PostControllActivity activity;

	PostControllListener(PostControllActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(int which) {
		switch (which) {
		case 0:
			PostControllActivity.submitBlock(activity, activity.thid,
					activity.controllType);
			break;
		// Any index other than 0 and -1 is ignored, leaving the screen as it is.
		case -1:
			activity.mainLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
