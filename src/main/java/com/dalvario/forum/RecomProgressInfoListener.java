/*
 * Location callback that stores only the address string in activity.gpsStart and ignores province,
 * city and district.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class RecomProgressInfoListener implements LocationHelper.LocationCallback {

    final RecomProgressActivity activity;

    RecomProgressInfoListener(RecomProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(String province, String city, String district, String address) {
        activity.gpsStart = address;
    }
}
