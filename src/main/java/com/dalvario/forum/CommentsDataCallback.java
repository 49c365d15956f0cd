/*
 * Relays loaded data to onDataLoaded from onSuccess, onSuccessData and onFailureData, whatever the
 * status code. onDataLoaded must therefore cope with failure payloads.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 评论数据请求回调：将返回数据转发到 onDataLoaded 处理
 */
final class CommentsDataCallback implements ObjectResponseListener {
    final CommentsActivity activity;

    CommentsDataCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        activity.onDataLoaded(data);
    }

    /**
     * The response is dropped on this path, and onDataLoaded is not called.
     */
    @Override
    public final void onFailure(int statusCode, String message, Object data) {
    }

    @Override
    public final void onSuccessData(Object data) {
        activity.onDataLoaded(data);
    }

    @Override
    public final void onFailureData(Object data) {
        activity.onDataLoaded(data);
    }
}
