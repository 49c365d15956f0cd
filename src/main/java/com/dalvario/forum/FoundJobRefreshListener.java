package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.view.AutoListView;

/**
 * Pull-to-refresh handler carrying the latitude and longitude fixed at creation.
 */
final class FoundJobRefreshListener implements AutoListView.OnRefreshListener {
    final FoundJobActivity activity;
    final String latitude;
    final String longitude;

    FoundJobRefreshListener(FoundJobActivity activity, String latitude, String longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onRefresh() {
        // A missing or empty city, latitude or longitude starts a fresh location lookup instead of
        // a reload. FoundJobLocationCallback then reloads only if listenerBound is set.
        if (this.activity.cityName == null || this.activity.cityName.equals("") || this.latitude == null || this.latitude.equals("") || this.longitude == null || this.longitude.equals("")) {
            this.activity.locationCallback = new FoundJobLocationCallback(this);
            this.activity.locationHelper = new LocationHelper(this.activity.locationCallback);
            this.activity.locationHelper.start();
            return;
        }
        this.activity.requestApplyStatus();
        this.activity.loadRecommenderStatus();
        this.activity.loadJobList(ListenerType.onRefresh, this.latitude, this.longitude);
    }
}
