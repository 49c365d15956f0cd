/*
 * Sets showNoDataHint to true, then asks the post-push activity to reload through loadPage with
 * the onRefresh type and that flag.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PostPushRefreshListener implements AutoListView.OnRefreshListener {
    final MainPostPushActivity activity;

    PostPushRefreshListener(MainPostPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.showNoDataHint = true;
        activity.loadPage(ListenerType.onRefresh, activity.showNoDataHint);
    }
}
