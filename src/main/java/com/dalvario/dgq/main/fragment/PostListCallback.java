package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.JsonHelper;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;

/**
 * 推荐帖子列表的返回
 */
final class PostListCallback implements ResponseListener {

	final FoundFragment fragment;
	final AutoListView listView;
	final PostedAdapter adapter;
	final ArrayList<JjbPostDetail> postList;
	final ListenerType type;

	PostListCallback(FoundFragment fragment, AutoListView listView, PostedAdapter adapter,
			ArrayList<JjbPostDetail> postList, ListenerType type) {
		this.fragment = fragment;
		this.listView = listView;
		this.adapter = adapter;
		this.postList = postList;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		if (code == 0) {
			FoundFragment.onPostsLoaded(fragment, adapter, listView, postList, type, data);
			// 没有更多了
			if (JsonHelper.getInt(data, "endMark") == 1) {
				FoundFragment.markLoadFinished(fragment);
			}
		}
		listView.onLoadComplete();
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		listView.onLoadComplete();
		fragment.showToast(msg);
	}
}
