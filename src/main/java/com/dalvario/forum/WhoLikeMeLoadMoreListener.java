/*
 * Load-more listener for the first who-likes-me list; it asks the activity to load data with the
 * onload type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 谁喜欢我更多监听器
 * 
 */
final class WhoLikeMeLoadMoreListener implements AutoListView.OnLoadMoreListener {
  final WhoLikeMeActivity activity;

  WhoLikeMeLoadMoreListener(WhoLikeMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadData(ListenerType.onload);
  }
}
