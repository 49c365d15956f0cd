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
    public final void onLocated(String index, String location, String city, String province) {
        // Filters and city are always stored. The list reloads only once listenerBound is set.
        this.activity.filterParam1 = index;
        this.activity.filterParam2 = location;
        this.activity.cityName = city;
        if (this.activity.listenerBound) {
            FoundJobActivity.setupJobList(this.activity, this.activity.filterParam1, this.activity.filterParam2);
        }
    }
}
