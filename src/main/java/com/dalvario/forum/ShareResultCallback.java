/*
 * Calls ShareActivity.access$3800 on the held activity once the request ends, whether it succeeded
 * or failed, without reading the code, message or payload.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ShareResultCallback implements ResponseListener {
    final ShareActivity activity;

    ShareResultCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
        ShareActivity.access$3800(this.activity);
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
        ShareActivity.access$3800(this.activity);
    }
}
