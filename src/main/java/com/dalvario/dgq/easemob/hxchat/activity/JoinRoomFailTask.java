/*
 * Runs on the UI thread after a failed room join. It closes the join dialog, turns the error into
 * a message, hands it back to the caller as the activity result and finishes the activity.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;

final class JoinRoomFailTask implements Runnable {
    final ChatJoinCallback callback;
    final int code;
    final String error;

    JoinRoomFailTask(ChatJoinCallback callback, String error, int code) {
        this.callback = callback;
        this.error = error;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Starts from the SDK's error text. Codes -1019, -1018 and -1 become "members full", -1004
        // becomes "server connection timed out", and -1001 becomes "network connection failed";
        // any other code keeps the SDK text.
        String message = this.error;
        if (this.callback.activity.dialog != null && this.callback.activity.dialog.isShowing()) {
            this.callback.activity.dialog.dismissDialog();
        }
        switch (this.code) {
            case -1019:
            case -1018:
            case -1:
                message = "成员已满";
                break;
            case -1004:
                message = "连接服务器超时";
                break;
            case -1001:
                message = "网络连接失败";
                break;
        }
        Intent intent = new Intent(this.callback.activity.context, PublicChatRoomsActivity.class);
        intent.putExtra("log", message);
        // Result code 526 carries the message back under the "log" extra.
        this.callback.activity.setResult(526, intent);
        this.callback.activity.finish();
    }
}
