/*
 * When a location fix arrives, requests town topics through requestTownTopics unless searchDone is
 * already set. The four location values are ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class FoundTopicLocationCallback implements LocationHelper.LocationCallback {
    final FoundTopicActivity activity;

    FoundTopicLocationCallback(FoundTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(String index, String location, String city, String province) {
        if (!this.activity.searchDone) {
            FoundTopicActivity.requestTownTopics(this.activity);
        }
    }
}
