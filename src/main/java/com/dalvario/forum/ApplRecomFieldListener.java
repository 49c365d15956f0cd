package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

/**
 * 定位回调监听
 */
final class ApplRecomFieldListener
implements LocationHelper.LocationCallback {
  final ApplRecomProgressActivity activity;

  ApplRecomFieldListener(ApplRecomProgressActivity activity) {
    this.activity = activity;
  }

  /**
   * startAddress, the route start, is overwritten on every fix, and coordinates and city are
   * ignored.
   */
  @Override
  public void onLocated(String latitude, String longitude,
      String cityName, String address) {
    // 获取地址
    activity.startAddress = address;
  }
}
