/*
 * Forwards a pull-to-refresh gesture to loadComments with the onRefresh type, using the activity's
 * own adapter and list view as targets.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 评论列表刷新监听
 */
final class CommentsListRefreshListener implements AutoListView.OnRefreshListener {
    final CommentsListActivity activity;

    CommentsListRefreshListener(CommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadComments(activity.adapter, ListenerType.onRefresh, activity.listView);
    }
}
