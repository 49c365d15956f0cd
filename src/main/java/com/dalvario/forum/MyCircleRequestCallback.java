/*
 * Delivers a wages-detail response to fillWagesDetails, carrying its own list view, adapter and
 * list rather than reading them from the activity, plus the refresh or load-more type; coded
 * failures only set loading false.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class MyCircleRequestCallback implements ObjectResponseListener {
    final MineMyCircleActivity activity;
    final AutoListView listView;
    final com.dalvario.dgq.adapter.WagesDetailAdapter adapter;
    /**
     * Raw list that fillWagesDetails fills; its element type is not fixed here.
     */
    final List list;
    final ListenerType listenerType;

    MyCircleRequestCallback(MineMyCircleActivity activity, AutoListView listView, com.dalvario.dgq.adapter.WagesDetailAdapter adapter, List list, ListenerType listenerType) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.list = list;
        this.listenerType = listenerType;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        // Coded success sets loading true before the fill, while the data-only success path fills
        // without touching it.
        listView.setLoading(true);
        MineMyCircleActivity.fillWagesDetails(adapter, listView, list, listenerType, obj);
    }

    @Override
    public final void onFailure(int code, String msg, Object obj) {
        listView.setLoading(false);
    }

    @Override
    public final void onSuccessData(Object obj) {
        MineMyCircleActivity.fillWagesDetails(adapter, listView, list, listenerType, obj);
    }

    @Override
    public final void onFailureData(Object obj) {
        listView.setLoading(true);
        MineMyCircleActivity.fillWagesDetails(adapter, listView, list, listenerType, obj);
    }
}
