/*
 * Forwards the auto list view's refresh request to the applications activity's loadApplications,
 * tagged onRefresh rather than onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class MyApplicationRefreshListener implements AutoListView.OnRefreshListener {
    final JobMyApplicationActivity activity;

    MyApplicationRefreshListener(JobMyApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadApplications(ListenerType.onRefresh);
    }
}
