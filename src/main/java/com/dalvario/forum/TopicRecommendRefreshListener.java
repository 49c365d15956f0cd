/*
 * Refresh handler for the recommend list whose onRefresh is empty, so a refresh request starts no
 * load.
 */
package com.dalvario.forum;

import com.dalvario.dgq.view.AutoListView;

final class TopicRecommendRefreshListener implements AutoListView.OnRefreshListener {

    private final TopicRecommendActivity activity;

    TopicRecommendRefreshListener(TopicRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
    }
}
