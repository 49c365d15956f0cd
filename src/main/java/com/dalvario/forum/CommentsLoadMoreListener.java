/*
 * Forwards a load-more pull to the static loadComments with the onload type and the activity's
 * sortType, read at call time, so each new page uses the current sort setting.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 上拉加载更多监听器
 */
final class CommentsLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final CommentsActivity activity;

    CommentsLoadMoreListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // 上拉加载更多评论
        CommentsActivity.loadComments(activity, ListenerType.onload, activity.sortType);
    }
}
