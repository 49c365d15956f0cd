/*
 * Forwards the auto list view's refresh request to the group list activity's loadGroups, tagged
 * onRefresh rather than onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class GroupListRefreshListener implements AutoListView.OnRefreshListener {
    final JobGroupListActivity activity;

    GroupListRefreshListener(JobGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadGroups(ListenerType.onRefresh);
    }
}
