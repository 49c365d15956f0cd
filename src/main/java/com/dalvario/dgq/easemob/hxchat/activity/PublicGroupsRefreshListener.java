/*
 * Reloads public groups when the list is pulled to refresh. The request is tagged
 * ListenerType.onRefresh so onDataLoaded can tell it apart from a load-more.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.view.AutoListView;

final class PublicGroupsRefreshListener implements AutoListView.OnRefreshListener {
    final PublicGroupsActivity activity;

    PublicGroupsRefreshListener(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override // com.dalvario.dgq.view.AutoListView.OnRefreshListener
    public final void onRefresh() {
        this.activity.loadGroups(ListenerType.onRefresh);
    }
}
