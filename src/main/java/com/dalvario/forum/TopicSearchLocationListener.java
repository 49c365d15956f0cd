/*
 * Stores a location fix on TopicSearchActivity and turns searching on, which
 * TopicSearchTextWatcher needs before it reacts to typing.
 */
package com.dalvario.forum;

import android.util.Log;

import com.dalvario.dgq.location.LocationHelper;

final class TopicSearchLocationListener implements LocationHelper.LocationCallback {

    private final TopicSearchActivity activity;

    TopicSearchLocationListener(TopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(String lat, String lng, String city, String district) {
        activity.latitude = lat;
        activity.longitude = lng;
        // The city value is stored in the userId field.
        activity.userId = city;
        Log.i("gps", "reved lat:" + activity.latitude + " lng:" + activity.longitude + " city:" + city);
        if (!activity.searching)
            activity.searching = true;
    }
}
