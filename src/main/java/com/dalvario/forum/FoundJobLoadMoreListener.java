package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * Loads the next page with the keyword and location fixed at creation, not the activity's current
 * filters.
 */
final class FoundJobLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final FoundJobActivity activity;
    final String keyword;
    final String location;

    FoundJobLoadMoreListener(FoundJobActivity activity, String keyword, String location) {
        this.activity = activity;
        this.keyword = keyword;
        this.location = location;
    }

    @Override
    public final void onLoadMore() {
        this.activity.loadJobList(ListenerType.onload, this.keyword, this.location);
    }
}
