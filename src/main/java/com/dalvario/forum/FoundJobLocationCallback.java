/*
 * After a location fix, stores the city on the refresh listener's activity. Once listenerBound is
 * set, it also rebuilds the job list with the new coordinates.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class FoundJobLocationCallback implements LocationHelper.LocationCallback {
    final FoundJobRefreshListener listener;

    FoundJobLocationCallback(FoundJobRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onLocated(String latitude, String longitude, String city, String district) {
        // The city is stored even when the list is not rebuilt.
        this.listener.activity.cityName = city;
        if (this.listener.activity.listenerBound) {
            FoundJobActivity.setupJobList(this.listener.activity, latitude, longitude);
        }
    }
}
