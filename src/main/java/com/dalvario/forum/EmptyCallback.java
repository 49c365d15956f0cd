/*
 * Discards both outcomes of a request, for calls whose result needs no UI change; the stored
 * activity is not read here.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 空实现的请求回调：无额外处理逻辑
 */
final class EmptyCallback implements ResponseListener {
    final CommentsActivity activity;

    EmptyCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
    }
}
