/*
 * On confirmation, restarts the post editor in rewrite mode for the current notice, passing its
 * pkid, tid and title as extras, then finishes this screen.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 重写弹窗回调监听器，重新打开发帖页进行修改
 */
final class NoticeRewriteListener implements ConfirmDialog.ActionSheetListener {
	final PostActivity activity;

	NoticeRewriteListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(int which) {
		// Only button index 0 acts; other choices keep the current screen open.
		switch (which) {
		case 0:
			Intent intent = new Intent(activity.appContext, PostActivity.class);
			intent.putExtra("is_notice_modify", true);
			intent.putExtra("pkid", activity.noticePkid);
			intent.putExtra("tid", activity.tid);
			intent.putExtra("tv_post_list_title", activity.musicInfoAddTitle);
			intent.putExtra("is_rewrite", true);
			intent.putExtra("from_activity", "notice");
			activity.startActivity(intent);
			// finish() follows startActivity so the old editor is removed and back does not return
			// to it.
			activity.finish();
			break;
		}
	}
}
