/*
 * Load-more handler for the channel list: trimmed, non-empty text in the search box pages the
 * search results, and otherwise the default channel list is paged. Both calls use
 * ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 频道列表加载更多
 */
final class RecommendTopicLoadMoreListener implements AutoListView.OnLoadMoreListener {

    final RecommendTopicActivity activity;

    RecommendTopicLoadMoreListener(RecommendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.searchEdit.getText().toString().trim() != null
                && !activity.searchEdit.getText().toString().trim().equals("")) {
            activity.searchTopics(ListenerType.onload);
        } else {
            activity.loadTopics(ListenerType.onload);
        }
    }
}
