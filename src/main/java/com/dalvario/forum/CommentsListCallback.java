/*
 * Handles one comments-list request for CommentsListActivity. It carries the adapter, list view
 * and load type chosen by the caller and hands them to handleResult unchanged.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.CommentsAdapter2;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.view.AutoListView;

/**
 * 评论列表请求回调：处理评论数据加载结果
 */
final class CommentsListCallback implements ResponseListener {
    final CommentsListActivity activity;
    final AutoListView listView;
    final CommentsAdapter2 adapter;
    final ListenerType listenerType;

    CommentsListCallback(CommentsListActivity activity, AutoListView listView, CommentsAdapter2 adapter, ListenerType listenerType) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.listenerType = listenerType;
    }

    /**
     * The title is refreshed from goodCount on every success, before the status is checked.
     */
    @Override
    public final void onSuccess(int statusCode, String msg, Object data) {
        // 更新标题：显示在乎人数
        activity.titleText.setText("有" + activity.goodCount + "人在乎");

        // 按接口状态处理数据
        switch (statusCode) {
            // Only status 0 re-enables load-more and passes the data on; any other status leaves
            // the list untouched.
            case 0:
                listView.setLoadMoreEnabled(true); // 启用加载更多
                activity.handleResult(adapter, listenerType, data, listView);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int statusCode, String msg, Object data) {
        // Load-more stays off after a failure until a later status-0 response turns it back on.
        listView.setLoadMoreEnabled(false); // 失败禁用加载更多
    }
}
