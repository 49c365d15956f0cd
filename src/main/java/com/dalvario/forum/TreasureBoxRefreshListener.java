/*
 * Pull-to-refresh listener for the treasure box list; a refresh asks the activity to load data
 * with the onRefresh listener type.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

/**
 * 宝箱刷新监听器
 * 
 */
final class TreasureBoxRefreshListener implements AutoListView.OnRefreshListener {
  final TreasureBoxActivity activity;

  TreasureBoxRefreshListener(TreasureBoxActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.loadData(ListenerType.onRefresh);
  }
}
