package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class MyJobDataFieldsListener implements LocationHelper.LocationCallback
{

    final MyJobDataActivity activity;

    /**
     * Copies the located province, city and birth value into the activity's fields; area is not
     * stored.
     */
    MyJobDataFieldsListener(final MyJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(final String pro, final String city,
                                final String area, final String birth) {
        activity.province = pro;
        activity.city = city;
        activity.birthday = birth;
    }

}
