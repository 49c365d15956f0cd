/*
 * Forwards pull-to-refresh to the static loadComments with the onRefresh type, reading sortType at
 * call time so a refresh uses whatever sort is current.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 下拉刷新监听器
 */
final class CommentsRefreshListener implements AutoListView.OnRefreshListener {
    final CommentsActivity activity;

    CommentsRefreshListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // 下拉刷新评论列表
        CommentsActivity.loadComments(activity, ListenerType.onRefresh, activity.sortType);
    }
}
