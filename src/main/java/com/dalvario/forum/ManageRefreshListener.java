/*
 * Forwards the auto list view's refresh request to the manage activity's loadManage, tagged
 * onRefresh rather than onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class ManageRefreshListener implements AutoListView.OnRefreshListener {
    final JobManageActivity activity;

    ManageRefreshListener(JobManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadManage(ListenerType.onRefresh);
    }
}
