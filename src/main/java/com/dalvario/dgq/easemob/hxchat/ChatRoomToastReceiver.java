/*
 * Receives the toast broadcasts that ChatRoomChangeHandler registers it for and sends; it keeps
 * that handler, and onReceive does nothing with the intent.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatRoomToastReceiver extends BroadcastReceiver {
    final ChatRoomChangeHandler changeListener;
    ChatRoomToastReceiver(ChatRoomChangeHandler changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
