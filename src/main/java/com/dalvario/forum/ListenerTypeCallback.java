/*
 * Carries the load type of one comments request and hands it to handleCommentsResult with the
 * data. onSuccess and onFailureData turn load-more on, onFailure turns it off, and onSuccessData
 * leaves it as it is.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 带加载类型参数的回调类：处理评论列表加载结果，更新加载状态
 */
final class ListenerTypeCallback implements ObjectResponseListener {
    final CommentsActivity activity;
    /**
     * The load type is fixed at creation, so each request needs its own callback instance.
     */
    final ListenerType listType;

    ListenerTypeCallback(CommentsActivity activity, ListenerType listType) {
        this.activity = activity;
        this.listType = listType;
    }

    /**
     * 成功回调：恢复列表加载更多，处理评论列表结果
     */
    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        // 恢复列表加载更多能力
        activity.listView.setLoadMoreEnabled(true);
        // 调用Activity的结果处理方法
        activity.handleCommentsResult(listType, data);
    }

    /**
     * 失败回调：禁用列表加载更多
     */
    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        // 禁用列表加载更多能力
        activity.listView.setLoadMoreEnabled(false);
    }

    @Override
    public final void onSuccessData(Object data) {
        activity.handleCommentsResult(listType, data);
    }

    /**
     * Failure data is still handed to handleCommentsResult, which must cope with it.
     */
    @Override
    public final void onFailureData(Object data) {
        activity.listView.setLoadMoreEnabled(true);
        activity.handleCommentsResult(listType, data);
    }
}
