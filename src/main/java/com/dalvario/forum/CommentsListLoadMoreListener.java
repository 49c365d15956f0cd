/*
 * Forwards a load-more pull from the list to loadComments with the onload type, passing the
 * activity's own adapter and list view.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 评论列表加载更多监听
 */
final class CommentsListLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final CommentsListActivity activity;

    CommentsListLoadMoreListener(CommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadComments(activity.adapter, ListenerType.onload, activity.listView);
    }
}
