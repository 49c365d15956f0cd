/*
 * Refresh listener for the first who-likes-me list; it asks the activity to load data with the
 * onRefresh type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 谁喜欢我刷新监听器
 * 
 */
final class WhoLikeMeRefreshListener implements AutoListView.OnRefreshListener {
  final WhoLikeMeActivity activity;

  WhoLikeMeRefreshListener(WhoLikeMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.loadData(ListenerType.onRefresh);
  }
}
