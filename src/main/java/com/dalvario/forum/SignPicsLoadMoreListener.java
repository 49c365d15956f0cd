/*
 * Forwards the list's load-more request to the activity's loadData, tagged ListenerType.onload so
 * it is told apart from a refresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class SignPicsLoadMoreListener implements AutoListView.OnLoadMoreListener {

    private final SignPicsActivity activity;

    SignPicsLoadMoreListener(SignPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadData(ListenerType.onload);
    }
}
