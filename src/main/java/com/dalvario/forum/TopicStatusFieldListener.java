/*
 * Location callback that fills the topic status screen's GPS city, latitude, longitude and
 * address. Each field is set only while it is null or empty, so the first fix that supplies a
 * value keeps it and later fixes do not overwrite it.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

/**
 * 定位回调
 */
final class TopicStatusFieldListener implements LocationHelper.LocationCallback {
  final TopicStatusAcivity activity;

  TopicStatusFieldListener(TopicStatusAcivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLocated(String latitude, String longitude,
                        String cityName, String address) {
    // 获取GPS城市
    if (activity.gpsCity == null || activity.gpsCity.equals("")) {
      activity.gpsCity = cityName;
    }
    // 获取维度经度
    if (activity.bdLat == null || activity.bdLat.equals("")) {
      activity.bdLat = latitude;
    }
    if (activity.bdLng == null || activity.bdLng.equals("")) {
      activity.bdLng = longitude;
    }
    // 获取地址
    if (activity.gpsAddress == null || activity.gpsAddress.equals("")) {
      activity.gpsAddress = address;
    }
  }
}
