/*
 * Scroll-to-bottom hook for the fellow list that loads more through activity.loadData with
 * ListenerType.onload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class MyFellowLoadMoreListener implements AutoListView.OnLoadMoreListener {

    final MyFellowActivity activity;

    MyFellowLoadMoreListener(final MyFellowActivity activity) {
        this.activity = activity;
    }

    /** 上拉滚动更多 */
    @Override
    public void onLoadMore() {
        activity.loadData(ListenerType.onload);
    }

}
