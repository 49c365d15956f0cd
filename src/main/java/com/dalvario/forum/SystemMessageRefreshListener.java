/*
 * Forwards the system message list's refresh request to the activity's loadData with
 * ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class SystemMessageRefreshListener implements AutoListView.OnRefreshListener {

    private final SystemMessageActivity activity;

    SystemMessageRefreshListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadData(ListenerType.onRefresh);
    }
}
