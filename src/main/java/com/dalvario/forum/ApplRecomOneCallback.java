/*
 * Handles the reply to one request from the activity. A success with any code finishes the
 * activity, and a failure shows the returned message as a short toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ApplRecomOneCallback implements ResponseListener {

    private final ApplRecomOneActivity activity;

    ApplRecomOneCallback(ApplRecomOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        activity.finish();
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        activity.showShortToast(message);
    }
}
