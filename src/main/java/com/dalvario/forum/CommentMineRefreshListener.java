/*
 * Reloads the comment list on pull to refresh, tagging the request ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class CommentMineRefreshListener implements AutoListView.OnRefreshListener {

	final CommentMineActivity activity;

	CommentMineRefreshListener(CommentMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// mode is reset to 0 before loadCommentMine runs, so the request sees the reset value.
		activity.mode = 0;
		activity.loadCommentMine(ListenerType.onRefresh);
	}
}
