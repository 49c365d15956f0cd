package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 推荐帖子下拉刷新
 */
final class PostRefreshListener implements AutoListView.OnRefreshListener {

	final FoundFragment fragment;

	PostRefreshListener(FoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.loadPosts(fragment.adapter, fragment.listView, fragment.postList,
				ListenerType.onRefresh);
	}
}
