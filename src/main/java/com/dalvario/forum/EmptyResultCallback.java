/*
 * Response listener that holds the share screen but ignores both success and failure, for requests
 * whose reply needs no handling.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class EmptyResultCallback implements ResponseListener {
    final ShareNewActivity activity;

    EmptyResultCallback(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
    }
}
