/*
 * Forwards the system message list's load-more request to the activity's loadData with
 * ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class SystemMessageLoadMoreListener implements AutoListView.OnLoadMoreListener {

    private final SystemMessageActivity activity;

    SystemMessageLoadMoreListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadData(ListenerType.onload);
    }
}
