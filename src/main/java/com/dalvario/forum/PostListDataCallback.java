/*
 * Applies post list results to the list screen and sets up its empty state. Each instance
 * remembers the load type and the I1007Show view it was requested for. Data always goes through
 * PostListActivity.onPostListLoaded, and onSuccess then inspects postCount to decide whether to
 * show or hide the empty view.
 */
package com.dalvario.forum;

import android.graphics.Color;
import android.view.View;

import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * 帖子列表数据请求回调，处理数据加载和UI更新
 */
final class PostListDataCallback implements ObjectResponseListener {
	final PostListActivity activity;
	final ListenerType listenerType;
	final I1007Show show;

	PostListDataCallback(PostListActivity activity, ListenerType type, I1007Show show) {
		this.activity = activity;
		this.listenerType = type;
		this.show = show;
	}

	@Override
	public final void onSuccess(int RetCode, String ReMsg, Object data) {
		activity.postListView.onLoadComplete(true);

		// postCount is checked only after onPostListLoaded has run.
		PostListActivity.onPostListLoaded(activity, listenerType, data);

		if (activity.postCount == 0) {
			// Only the news view shows the empty view; for other views an empty result leaves it
			// as it was.
			if (show == I1007Show.news) {
				// A uid of 0 never matches, so the hint appears only on a channel owned by the
				// signed-in user.
				if (activity.uid != 0 && activity.uid == BaseApp.userSession.uid) {
					activity.showShortToast("你创建的频道已开通，快去发第一条帖子吧");
				}
				// color must be a string that Color.parseColor accepts, such as "#RRGGBB", or the
				// call throws IllegalArgumentException.
				activity.emptyView.setBackgroundColor(Color.parseColor(activity.color));
				activity.emptyView.setVisibility(View.VISIBLE);
			}

			if (activity.binding == 1) {
				activity.editText.setText("更换公司");
			}
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onFailure(int RetCode, String ReMsg, Object data) {
		activity.postListView.onLoadComplete(false);
	}

	@Override
	public final void onSuccessData(Object data) {
		// Unlike the other paths, this one does not end the list's loading state.
		PostListActivity.onPostListLoaded(activity, listenerType, data);
	}

	@Override
	public final void onFailureData(Object data) {
		activity.postListView.onLoadComplete(true);
		PostListActivity.onPostListLoaded(activity, listenerType, data);
	}
}
