/*
 * Forwards the auto list view's load-more request to the attention activity's loadTopics, tagged
 * onload rather than onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class AttentionLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final MineAttentionActivity activity;

    AttentionLoadMoreListener(MineAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadTopics(ListenerType.onload);
    }
}
