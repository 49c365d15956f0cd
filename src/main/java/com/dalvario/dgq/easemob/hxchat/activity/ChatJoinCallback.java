/*
 * Receives the result of joining a chat room and moves handling to the UI thread. Success posts
 * JoinRoomTask, and failure posts JoinRoomFailTask with the SDK's error code and text.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.EMValueCallBack;

final class ChatJoinCallback implements EMValueCallBack {
    final ChatActivity activity;

    ChatJoinCallback(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The success payload is not used; JoinRoomTask fetches the room from EMChatManager itself.
     */
    @Override // com.easemob.EMValueCallBack
    public final void onSuccess(Object object) {
        this.activity.runOnUiThread(new JoinRoomTask(this));
    }

    @Override // com.easemob.EMValueCallBack
    public final void onError(int errorCode, String error) {
        this.activity.runOnUiThread(new JoinRoomFailTask(this, error, errorCode));
    }
}
