/*
 * Refreshes the wages-detail list by calling loadWagesDetails with the activity's wages adapter,
 * wages list view and backing list, tagged onRefresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class MyCircleRefreshListener implements AutoListView.OnRefreshListener {
    final MineMyCircleActivity activity;

    MyCircleRefreshListener(MineMyCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        MineMyCircleActivity.loadWagesDetails(activity, activity.wagesAdapter, activity.wagesListView, activity.wagesDetails, ListenerType.onRefresh);
    }
}
