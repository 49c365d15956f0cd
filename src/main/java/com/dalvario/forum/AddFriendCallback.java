/*
 * Receives the reply to a friend search page request for AddFriendActivity and hands it back to
 * the list that made the request. The constructor captures the list view, adapter, backing list,
 * load type and search type. Each reply is therefore applied to the same list and search type that
 * issued it.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.SearchAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class AddFriendCallback implements ResponseListener {
    final AddFriendActivity activity;
    final AutoListView listView;
    final SearchAdapter adapter;
    final List items;
    final ListenerType listenerType;
    final SearchAndInviteType searchType;

    AddFriendCallback(AddFriendActivity activity, AutoListView listView, SearchAdapter adapter, List items, ListenerType listenerType, SearchAndInviteType searchType) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.items = items;
        this.listenerType = listenerType;
        this.searchType = searchType;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        // The loading state is ended as successful before the page is merged, and statusCode is
        // not checked, so any reply reaching onSuccess is passed on.
        this.listView.onLoadFinished(true);
        AddFriendActivity.onSearchPageLoaded(this.activity, this.adapter, this.listView, this.items, this.listenerType, data, this.searchType);
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
        // A failure only ends the loading state with false. No message is shown and the list
        // contents stay as they were.
        this.listView.onLoadFinished(false);
    }
}
