/*
 * Forwards the auto list view's load-more request to the applications activity's loadApplications,
 * tagged onload rather than onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class MyApplicationLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final JobMyApplicationActivity activity;

    MyApplicationLoadMoreListener(JobMyApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadApplications(ListenerType.onload);
    }
}
