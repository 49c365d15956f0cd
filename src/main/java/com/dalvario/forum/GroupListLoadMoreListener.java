/*
 * Forwards the auto list view's load-more request to the group list activity's loadGroups, tagged
 * onload rather than onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class GroupListLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final JobGroupListActivity activity;

    GroupListLoadMoreListener(JobGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadGroups(ListenerType.onload);
    }
}
