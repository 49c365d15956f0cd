/*
 * Stores a location fix as latitude, longitude and address strings on the job form, and the city
 * argument is not kept. Each fix overwrites the previous one.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

/**
 * 定位结果回调：保存经纬度和地址信息
 */
final class JobSelectListener implements LocationHelper.LocationCallback {
    final CommitJobDataActivity activity;

    JobSelectListener(CommitJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocated(String latitude, String longitude, String city, String address) {
        // 保存经纬度和地址信息
        activity.locationLatitude = latitude;
        activity.locationLongitude = longitude;
        activity.locationAddress = address;
    }
}
