package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * Routes every response that carries data, including failures, to onTopicsLoaded.
 */
final class FoundJobDataCallback implements ObjectResponseListener {
    final FoundJobActivity activity;
    final ListenerType listType;

    FoundJobDataCallback(FoundJobActivity activity, ListenerType listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        // The status code is not checked, so onTopicsLoaded receives the data whatever the status.
        FoundJobActivity.onTopicsLoaded(this.activity, data);
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
    }

    @Override
    public final void onFailureData(Object data) {
        FoundJobActivity.onTopicsLoaded(this.activity, data);
    }

    @Override
    public final void onSuccessData(Object data) {
        FoundJobActivity.onTopicsLoaded(this.activity, data);
    }
}
