/*
 * Forwards the auto list view's load-more request to the manage activity's loadManage, tagged
 * onload rather than onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class ManageLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final JobManageActivity activity;

    ManageLoadMoreListener(JobManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadManage(ListenerType.onload);
    }
}
