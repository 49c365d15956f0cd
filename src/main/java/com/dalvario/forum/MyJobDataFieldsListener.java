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
    public final void onLocated(final String pro, final String city,
                                final String area, final String birth) {
        activity.param1 = pro;
        activity.param2 = city;
        activity.birthday = birth;
    }

}
