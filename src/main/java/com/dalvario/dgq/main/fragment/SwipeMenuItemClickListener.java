/*
 * Handles taps on a contact row's swipe menu. Index 1 wipes the conversation by removing its cache
 * entry, stored messages, friend record and list row, then broadcasts reddot; any other index does
 * nothing.
 */
package com.dalvario.dgq.main.fragment;

import android.content.Intent;

import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;
import com.dalvario.jobcircle.util.ContentParser;
import com.alrario.gai.base.BaseApp;

final class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MessageFragment host;

    SwipeMenuItemClickListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onMenuItemClick(int position, int index) {

        // The friend is read before its row is removed, since position indexes host.friends.
        Friend friend = host.friends.get(position);
        int friend_uid = friend.getUid();

        switch (index) {
            case 1:
                // 清除缓存
                host.fileCache.put(ContentParser.encode(host.sessionIndex + ""),
                        "");
                // 删除本地对话记录
                host.chatTable.deleteMessages(BaseApp.userSession.uid,
                        friend_uid);
                // 删除好友记录
                host.friendTable.deleteFriend(BaseApp.userSession.uid,
                        friend_uid);
                // The row is dropped from friends directly rather than re-reading the store.
                host.friends.remove(position);
                host.messageAdapter.notifyDataSetChanged();
                // 清除红点
                Intent intent = new Intent("reddot");
                host.broadcastManager.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }
}
