/*
 * Forwards the auto list view's refresh request to the attention activity's loadTopics, tagged
 * onRefresh rather than onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class AttentionRefreshListener implements AutoListView.OnRefreshListener {
    final MineAttentionActivity activity;

    AttentionRefreshListener(MineAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadTopics(ListenerType.onRefresh);
    }
}
