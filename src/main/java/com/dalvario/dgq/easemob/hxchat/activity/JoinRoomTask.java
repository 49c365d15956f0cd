/*
 * Completes the chat screen setup on the UI thread after a successful join. If EMChatManager
 * returns the room, this loads members, starts the room timer and shows the room name. It then
 * saves room state to the BaseApp cache and the appHelper preferences and initializes the
 * conversation and list. If the SDK returns no room, only the raw id is shown as the title.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class JoinRoomTask implements Runnable {
    final ChatJoinCallback callback;

    JoinRoomTask(ChatJoinCallback cb) {
        this.callback = cb;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.callback.activity.dialog != null && this.callback.activity.dialog.isShowing()) {
            this.callback.activity.dialog.dismissDialog();
        }
        this.callback.activity.chatRoom = EMChatManager.getInstance().getChatRoom(this.callback.activity.toChatUsername);
        if (this.callback.activity.chatRoom != null) {
            this.callback.activity.loadRoomUsers();
            this.callback.activity.startRoomTimer();
            ((TextView) this.callback.activity.findViewById(R.id.name)).setText(this.callback.activity.chatRoom.getName());
            EMLog.d("ChatActivity", "join room success : " + this.callback.activity.chatRoom.getName());
            // A roomsex of -1 means none was given, so the last saved value is used; that value is
            // itself -1 when nothing was saved.
            if (this.callback.activity.roomsex == -1) {
                this.callback.activity.roomsex = this.callback.activity.appHelper.getInt("roomSex", -1);
            }
            // Caches messageHandler under "chatActivityHandle" and the room id under "room", so
            // code that reads those keys can reach this screen.
            BaseApp.getInstance().putCacheObject("chatActivityHandle", this.callback.activity.messageHandler);
            BaseApp.getInstance().putCacheObject("room", this.callback.activity.toChatUsername);
            this.callback.activity.appHelper.putString("roomName", this.callback.activity.chatRoom.getName());
            this.callback.activity.appHelper.putInt("roomSex", this.callback.activity.roomsex);
            // Conversation setup runs after the room state is saved and before the list view is
            // created.
            this.callback.activity.onConversationInit();
            this.callback.activity.onListViewCreation();
            return;
        }
        ((TextView) this.callback.activity.findViewById(R.id.name)).setText(this.callback.activity.toChatUsername);
    }
}
