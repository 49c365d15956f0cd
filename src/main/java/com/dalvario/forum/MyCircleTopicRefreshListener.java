/*
 * Refreshes the exchange-record list by passing the activity's record adapter, record list view
 * and exchangeRecords to loadExchangeRecords, tagged onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class MyCircleTopicRefreshListener implements AutoListView.OnRefreshListener {
    final MineMyCircleActivity activity;

    MyCircleTopicRefreshListener(MineMyCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        MineMyCircleActivity.loadExchangeRecords(activity, activity.recordAdapter, activity.recordListView, activity.exchangeRecords, ListenerType.onRefresh);
    }
}
