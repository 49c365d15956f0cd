package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 推荐帖子加载更多
 */
final class PostLoadListener implements AutoListView.OnLoadMoreListener {

	final FoundFragment fragment;

	PostLoadListener(FoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		fragment.loadPosts(fragment.adapter, fragment.listView, fragment.postList,
				ListenerType.onload);
	}
}
