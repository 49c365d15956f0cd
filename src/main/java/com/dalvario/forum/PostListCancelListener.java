/*
 * On click, clears the post list screen's isFirst flag and then cancels its dialog.
 */
package com.dalvario.forum;

import android.view.View;

/**
 * 帖子列表取消按钮监听器
 */
final class PostListCancelListener implements View.OnClickListener {
	final PostListActivity activity;

	PostListCancelListener(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.isFirst = false;
		activity.dialog.cancel();
	}
}
