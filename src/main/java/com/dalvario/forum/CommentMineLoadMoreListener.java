/*
 * Requests the next page of comments when the list asks for more, tagging the request
 * ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class CommentMineLoadMoreListener implements AutoListView.OnLoadMoreListener {
	final CommentMineActivity activity;

	CommentMineLoadMoreListener(CommentMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadCommentMine(ListenerType.onload);
	}
}
