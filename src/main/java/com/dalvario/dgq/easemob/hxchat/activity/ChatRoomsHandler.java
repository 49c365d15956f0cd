/*
 * Refreshes the online count shown for one public chat room. Cases 1010 and 1011 run the same
 * steps. Each reloads the member list cached in BaseApp under the activity's currentRoomId, finds
 * the room named by msg.obj in chatRooms, sets its online_count to the list size and redraws the
 * adapter.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

final class ChatRoomsHandler extends Handler {
    final PublicChatRoomsActivity activity;

    ChatRoomsHandler(PublicChatRoomsActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                // With nothing cached, roomUsers becomes an empty list, so the count written is 0.
                Object roomUsersObj = BaseApp.getInstance().takeCacheObject(this.activity.currentRoomId, false);
                if (roomUsersObj != null) {
                    this.activity.roomUsers = (List) roomUsersObj;
                } else {
                    this.activity.roomUsers = new ArrayList();
                }
                String roomId = (String) msg.obj;
                // The cache key comes from currentRoomId while the row comes from msg.obj. The
                // size written is that of the currentRoomId list. A negative index means the room
                // is not listed, and nothing changes.
                int index = this.activity.findRoomIndex(roomId);
                if (index >= 0) {
                    this.activity.chatRooms.get(index).online_count = this.activity.roomUsers.size();
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1011:
                Object roomUsersObj2 = BaseApp.getInstance().takeCacheObject(this.activity.currentRoomId, false);
                if (roomUsersObj2 != null) {
                    this.activity.roomUsers = (List) roomUsersObj2;
                } else {
                    this.activity.roomUsers = new ArrayList();
                }
                String roomId2 = (String) msg.obj;
                int index2 = this.activity.findRoomIndex(roomId2);
                if (index2 >= 0) {
                    this.activity.chatRooms.get(index2).online_count = this.activity.roomUsers.size();
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
