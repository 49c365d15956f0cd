/*
 * After a refresh request succeeds, reloads the news posts unless a search is active; failures are
 * ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 帖子列表刷新回调
 */
final class PostListRefreshCallback implements ResponseListener {
	final PostListActivity activity;

	PostListRefreshCallback(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int RetCode, String ReMsg, Object data) {
		// Any onSuccess call reloads, whatever RetCode holds; while a search is active the post
		// list is left untouched.
		if (!activity.isSearching) {
			activity.loadPosts(I1007Show.news);
		}
	}

	@Override
	public final void onFailure(int RetCode, String ReMsg, Object data) {}
}
