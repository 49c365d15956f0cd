/*
 * Sets showNoDataHint to true, then asks the post-push activity for the next page through loadPage
 * with the onload type and that flag.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PostPushLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final MainPostPushActivity activity;

    PostPushLoadMoreListener(MainPostPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.showNoDataHint = true;
        activity.loadPage(ListenerType.onload, activity.showNoDataHint);
    }
}
