/*
 * Stores the position id from the "results" field of a response. When it matches the activity's
 * current positionId, the application item is relabeled "materials submitted" (已提交资料).
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class ChatResultCallback implements ResponseListener {
    final ChatActivity activity;

    ChatResultCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // com.dalvario.dgq.net.ResponseListener
    public final void onSuccess(int statusCode, String result, Object blob) {
        this.activity.appliedPositionId = JsonUtil.getInt(blob, "results");
        // Zero counts as no application, so it never triggers the relabel. The label view may be
        // absent, which is why it is checked for null.
        if (this.activity.appliedPositionId != 0 && this.activity.appliedPositionId == this.activity.positionId && this.activity.tv_appl_item_check != null) {
            this.activity.tv_appl_item_check.setText("已提交资料");
        }
    }

    @Override // com.dalvario.dgq.net.ResponseListener
    public final void onFailure(int statusCode, String result, Object blob) {
        // Failure resets the id to 0, the no-application value.
        this.activity.appliedPositionId = 0;
    }
}
