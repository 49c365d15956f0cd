/*
 * Response listener for FrontCoverActivity whose success and failure callbacks are both empty, so
 * any reply it receives has no effect.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class FrontCoverCallback implements ResponseListener {
    final FrontCoverActivity activity;

    FrontCoverCallback(FrontCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
    }
}
