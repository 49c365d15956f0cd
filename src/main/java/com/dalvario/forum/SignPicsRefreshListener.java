/*
 * Forwards the list's refresh request to the activity's loadData, tagged ListenerType.onRefresh so
 * it is told apart from a load-more.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class SignPicsRefreshListener implements AutoListView.OnRefreshListener {

    private final SignPicsActivity activity;

    SignPicsRefreshListener(SignPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadData(ListenerType.onRefresh);
    }
}
