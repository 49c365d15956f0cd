package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * Loads the next page with the latitude and longitude fixed at creation, not the activity's current
 * filters.
 */
final class FoundJobLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final FoundJobActivity activity;
    final String latitude;
    final String longitude;

    FoundJobLoadMoreListener(FoundJobActivity activity, String latitude, String longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onLoadMore() {
        this.activity.loadJobList(ListenerType.onload, this.latitude, this.longitude);
    }
}
