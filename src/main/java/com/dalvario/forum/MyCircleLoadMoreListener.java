package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class MyCircleLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final MineMyCircleActivity activity;

    MyCircleLoadMoreListener(MineMyCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // This makes the same loadRecords call as MyCircleTopicRefreshListener, but with the onload
        // type, so the next page is asked for and appended.
        MineMyCircleActivity.loadExchangeRecords(activity, activity.recordAdapter, activity.recordListView, activity.exchangeRecords, ListenerType.onload);
    }
}
