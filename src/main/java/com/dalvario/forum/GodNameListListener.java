/*
 * Connects the XListView pull gestures on SearchGodNameActivity to its search. Refresh and
 * load-more both call searchGodName and differ only in the ListenerType they pass.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.waterpull.XListView;

final class GodNameListListener implements XListView.XListRefreshLoadListener {
    final SearchGodNameActivity activity;

    GodNameListListener(SearchGodNameActivity searchGodNameActivity) {
        this.activity = searchGodNameActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.searchGodName(ListenerType.onRefresh);
    }

    @Override
    public final void onLoad() {
        this.activity.searchGodName(ListenerType.onload);
    }
}
