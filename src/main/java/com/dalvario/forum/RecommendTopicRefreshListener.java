/*
 * Pull-to-refresh handler for the channel list: trimmed, non-empty text in the search box reloads
 * the search results, and otherwise the default channel list is reloaded. Both calls use
 * ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 频道列表加载刷新
 */
final class RecommendTopicRefreshListener implements AutoListView.OnRefreshListener {

    final RecommendTopicActivity activity;

    RecommendTopicRefreshListener(RecommendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.searchEdit.getText().toString().trim() != null
                && !activity.searchEdit.getText().toString().trim().equals("")) {
            activity.searchTopics(ListenerType.onRefresh);
        } else {
            activity.loadTopics(ListenerType.onRefresh);
        }
    }
}
