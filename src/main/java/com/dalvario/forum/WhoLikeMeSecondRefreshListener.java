/*
 * Refresh listener for the second who-likes-me list; it asks the activity to load second-list data
 * with the onRefresh type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 第二列表刷新监听器
 * 
 */
final class WhoLikeMeSecondRefreshListener implements AutoListView.OnRefreshListener {
  final WhoLikeMeActivity activity;

  WhoLikeMeSecondRefreshListener(WhoLikeMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.loadSecondData(ListenerType.onRefresh);
  }
}
