/*
 * Completes one load of the attention list. Each instance carries the ListenerType of its request
 * to activity.onDataLoaded. After any success callback, the list is hidden when itemCount is 0 and
 * shown otherwise, and then the adapter is notified.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class MyAttentionDataListener implements ResponseListener
{

    final MyAttentionActivity activity;
    final ListenerType listenerType;

    MyAttentionDataListener(final MyAttentionActivity activity,
                            final ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    /** 数据加载完成 */
    @Override
    public final void onSuccess(final int code, final String note,
                                final Object data) {
        // Only code 0 merges data; other codes end loading as failed but still run the visibility
        // and notify steps below.
        switch (code) {
            case 0: // 请求数据成功
                activity.listView.onLoadComplete(true);
                activity.onDataLoaded(listenerType, data);
                break;
            default: // 数据加载失败
                activity.listView.onLoadComplete(false);
                break;
        }
        if (activity.itemCount == 0) {
            activity.listView.setVisibility(View.GONE);
        }
        else {
            activity.listView.setVisibility(View.VISIBLE);
        }
        activity.adapter.notifyDataSetChanged();
    }

    /** 数据加载错误 */
    @Override
    public final void onFailure(final int code, final String note,
                                final Object data) {
        // Transport failures only end loading; visibility and the adapter stay as they were.
        activity.listView.onLoadComplete(false);
    }

}
