/*
 * Load-more listener for the second who-likes-me list; it asks the activity to load second-list
 * data with the onload type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 第二列表更多监听器
 * 
 */
final class WhoLikeMeSecondLoadMoreListener implements AutoListView.OnLoadMoreListener {
  final WhoLikeMeActivity activity;

  WhoLikeMeSecondLoadMoreListener(WhoLikeMeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadSecondData(ListenerType.onload);
  }
}
