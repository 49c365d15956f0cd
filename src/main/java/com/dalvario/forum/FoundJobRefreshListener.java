package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.view.AutoListView;

/**
 * Pull-to-refresh handler carrying the keyword and location fixed at creation.
 */
final class FoundJobRefreshListener implements AutoListView.OnRefreshListener {
    final FoundJobActivity activity;
    final String keyword;
    final String location;

    FoundJobRefreshListener(FoundJobActivity activity, String keyword, String location) {
        this.activity = activity;
        this.keyword = keyword;
        this.location = location;
    }

    @Override
    public final void onRefresh() {
        // A missing or empty city, keyword or location starts a fresh location lookup instead of a
        // reload. FoundJobLocationCallback then reloads only if listenerBound is set.
        if (this.activity.cityName == null || this.activity.cityName.equals("") || this.keyword == null || this.keyword.equals("") || this.location == null || this.location.equals("")) {
            this.activity.loadCallback = new FoundJobLocationCallback(this);
            this.activity.dataController = new LocationHelper(this.activity.loadCallback);
            this.activity.dataController.start();
            return;
        }
        this.activity.getItems();
        this.activity.loadRecommenderStatus();
        this.activity.loadJobList(ListenerType.onRefresh, this.keyword, this.location);
    }
}
