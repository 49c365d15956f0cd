/*
 * Pull-down hook for the fellow list that reloads through activity.loadData with
 * ListenerType.onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class MyFellowRefreshListener implements AutoListView.OnRefreshListener {

    final MyFellowActivity activity;

    MyFellowRefreshListener(final MyFellowActivity activity) {
        this.activity = activity;
    }

    /** 下拉滚动刷新 */
    @Override
    public void onRefresh() {
        activity.loadData(ListenerType.onRefresh);
    }

}
