/*
 * Load-more listener for the treasure box list; reaching the end asks the activity to load data
 * with the onload listener type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 宝箱更多监听器
 * 
 */
final class TreasureBoxLoadMoreListener implements AutoListView.OnLoadMoreListener {
  final TreasureBoxActivity activity;

  TreasureBoxLoadMoreListener(TreasureBoxActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    activity.loadData(ListenerType.onload);
  }
}
