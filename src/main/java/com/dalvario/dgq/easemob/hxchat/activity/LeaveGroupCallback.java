/*
 * Handles the reply to the leave-group request sent by ChatHandler. Success shows "left the group
 * successfully" (成功退出群组) and closes the chat screen. Failure shows the server's text and keeps the
 * screen open.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.net.ResponseListener;

final class LeaveGroupCallback implements ResponseListener {
    final ChatHandler parent;

    LeaveGroupCallback(ChatHandler parent) {
        this.parent = parent;
    }

    @Override // com.dalvario.dgq.net.ResponseListener
    public final void onSuccess(int statusCode, String result, Object blob) {
        this.parent.activity.showLongToast("成功退出群组");
        this.parent.activity.finish();
    }

    @Override // com.dalvario.dgq.net.ResponseListener
    public final void onFailure(int statusCode, String result, Object blob) {
        this.parent.activity.showLongToast(result);
    }
}
