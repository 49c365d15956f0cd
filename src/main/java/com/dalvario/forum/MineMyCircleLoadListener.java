/*
 * Handles the result of an exchange-record request for the circle list. Each callback ends the
 * list's loading state, hands the payload to MineMyCircleActivity.fillExchangeRecords, or does
 * both. The fill step gets the adapter, list view, backing items and listener type captured at
 * construction. The listener type is passed through unchanged, so the fill step receives the same
 * mode the request was made with.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.ExchangeRecordAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 加载监听
 * @ClassName: MineMyCircleLoadListener
 */
final class MineMyCircleLoadListener implements ObjectResponseListener
{

    final MineMyCircleActivity activity;
    final AutoListView listView;
    final ExchangeRecordAdapter adapter;
    final List items;
    final ListenerType listenerType;

    MineMyCircleLoadListener(final MineMyCircleActivity activity,
                             final AutoListView listView, final ExchangeRecordAdapter adapter,
                             final List items, final ListenerType listenerType) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.items = items;
        this.listenerType = listenerType;
    }

    /**
     * The code is not inspected, so any success marks loading complete as true before filling.
     */
    @Override
    public final void onSuccess(final int code, final String note, final Object data) {
        listView.onLoadComplete(true);
        MineMyCircleActivity.fillExchangeRecords(adapter, listView, items, listenerType, data);
    }

    /**
     * Only ends loading as failed; the items and adapter are left as they were.
     */
    @Override
    public final void onFailure(final int code, final String note, final Object data) {
        listView.onLoadComplete(false);
    }

    /**
     * Fills from the entity without touching the list's loading state.
     */
    @Override
    public final void onSuccessData(final Object entity) {
        MineMyCircleActivity.fillExchangeRecords(adapter, listView, items, listenerType, entity);
    }

    /**
     * Ends loading as successful, then fills from the entity, the same steps as onSuccess.
     */
    @Override
    public final void onFailureData(final Object entity) {
        listView.onLoadComplete(true);
        MineMyCircleActivity.fillExchangeRecords(adapter, listView, items, listenerType, entity);
    }

}
