package com.dalvario.dgq.main.fragment;

import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * Sends success data and failure data alike to MineFragment.updateUserInfo; only the onFailure
 * callback carrying a code and message is dropped.
 */
final class ErrorLogSink implements ObjectResponseListener {
    final MineFragment owner;

    ErrorLogSink(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        MineFragment.updateUserInfo(owner, data);
    }

    @Override
    public final void onFailure(int errorCode, String message, Object data) {
        // No-op
    }

    @Override
    public final void onSuccessData(Object data) {
        MineFragment.updateUserInfo(owner, data);
    }

    @Override
    public final void onFailureData(Object data) {
        MineFragment.updateUserInfo(owner, data);
    }
}
