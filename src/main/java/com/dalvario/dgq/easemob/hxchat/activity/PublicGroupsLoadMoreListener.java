/*
 * Loads the next page of public groups when the list asks for more. The request is tagged
 * ListenerType.onload so onDataLoaded can tell it apart from a refresh.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PublicGroupsLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final PublicGroupsActivity activity;

    PublicGroupsLoadMoreListener(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override // com.dalvario.dgq.view.AutoListView.OnLoadMoreListener
    public final void onLoadMore() {
        this.activity.loadGroups(ListenerType.onload);
    }
}
