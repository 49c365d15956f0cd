package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class MyJobDataFieldsListener implements LocationHelper.LocationCallback
{

    final MyJobDataActivity activity;

    /**
     * Copies the located coordinates and district into the fields the job data is saved with;
     * the city is not stored.
     */
    MyJobDataFieldsListener(final MyJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(final String latitude, final String longitude,
                                final String city, final String district) {
        activity.latitude = latitude;
        activity.longitude = longitude;
        activity.district = district;
    }

}
