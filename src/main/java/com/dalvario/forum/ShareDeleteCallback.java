/*
 * Any success reply, whatever its code, calls ShareActivity.access$3900 on the held activity;
 * failures are ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ShareDeleteCallback implements ResponseListener {
    final ShareActivity activity;

    ShareDeleteCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
        ShareActivity.access$3900(this.activity);
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
    }
}
