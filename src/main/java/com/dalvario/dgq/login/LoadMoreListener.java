/*
 * Passes the list view's load-more event to AddAttentionTopic, which fetches the next batch of
 * topics with the onload listener type.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class LoadMoreListener implements AutoListView.OnLoadMoreListener {
    final AddAttentionTopic topic;

    LoadMoreListener(AddAttentionTopic topic) {
        this.topic = topic;
    }

    @Override
    public final void onLoadMore() {
        topic.loadTopics(ListenerType.onload);
    }
}
