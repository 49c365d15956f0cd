/*
 * Load-more handler for the recommend list that only writes an info log line. No data is requested
 * and the activity is not used.
 */
package com.dalvario.forum;

import android.util.Log;

import com.dalvario.dgq.view.AutoListView;

final class TopicRecommendLoadMoreListener implements AutoListView.OnLoadMoreListener {

    private final TopicRecommendActivity activity;

    TopicRecommendLoadMoreListener(TopicRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        Log.i("onLoad6 index", "=========");
    }
}
