package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

/**
 * Location result handler for FoundJobActivity.
 */
final class FoundJobSearchListener implements LocationHelper.LocationCallback {
    final FoundJobActivity activity;

    FoundJobSearchListener(FoundJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(String latitude, String longitude, String city, String district) {
        // Latitude, longitude and city are always stored. The list reloads only once listenerBound is set.
        this.activity.latitude = latitude;
        this.activity.longitude = longitude;
        this.activity.cityName = city;
        if (this.activity.listenerBound) {
            FoundJobActivity.setupJobList(this.activity, this.activity.latitude, this.activity.longitude);
        }
    }
}
