/*
 * Handles a server reply by reading results.changeType from the payload, and tells the share
 * screen it was shared only when code is 0 and changeType is 1. Failures are ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

import org.json.JSONObject;

final class ChangeTypeCallback implements ResponseListener {
    final ShareNewActivity activity;

    ChangeTypeCallback(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
        if (code == 0) {
            JSONObject results = JsonUtil.optJsonObject(data, "results");
            int changeType = JsonUtil.optJsonInt(results, "changeType");
            if (changeType == 1) {
                ShareNewActivity.notifyShared(this.activity);
            }
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
    }
}
