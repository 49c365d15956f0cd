/*
 * Handles messages for the chat screen, chosen by what: leaving a group, adding or removing a room
 * member, and opening a member popup. Member changes edit activity.roomUsers and redraw the avatar
 * adapter. They also store the list in the BaseApp cache under toChatUsername, the kind of entry
 * ChatRoomsHandler reads room lists back from. While the speak countdown has set toggle, some
 * redraws are skipped.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChatManager;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.alrario.gai.base.BaseApp;

final class ChatHandler extends Handler {
    final ChatActivity activity;

    ChatHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 125:
                // Flags the activity for refresh before sending the request. LeaveGroupCallback
                // finishes the activity only when the server accepts the removal.
                this.activity.needsRefresh = true;
                HttpHelper.send(ApiClient.deleteGroupUser(this.activity.toChatUsername), new LeaveGroupCallback(this));
                return;
            case 1000:
                DgqUserInfo user = (DgqUserInfo) msg.obj;
                if (user != null) {
                    // A null obj still runs the dedupe, redraw and cache steps below.
                    this.activity.roomUsers.add(user);
                }
                this.activity.roomUsers = ListUtil.dedupe(this.activity.roomUsers);
                // While the speak countdown runs (toggle true), the list still changes but the
                // avatar grid is not redrawn. SpeakCountdownTimer.onFinish redraws it later.
                if (!this.activity.toggle) {
                    this.activity.userAvatarAdapter.notifyDataSetChanged();
                }
                BaseApp.getInstance().putCacheObject(this.activity.toChatUsername, this.activity.roomUsers);
                return;
            case 1001:
                String uid = (String) msg.obj;
                // A uid equal to the signed-in user's uid, compared as a decimal string, skips
                // this block and leaves the room. Any other uid, including null, is treated as
                // another member leaving.
                if (uid == null || !uid.equals("" + BaseApp.userSession.uid)) {
                    int idx = -1;
                    // A null or empty uid leaves idx at -1. Nothing is removed, but the adapter is
                    // still redrawn.
                    if (!(uid == null || uid.equals(""))) {
                        int i = 0;
                        while (true) {
                            if (i >= this.activity.roomUsers.size()) {
                                break;
                            } else if (uid.equals("" + this.activity.roomUsers.get(i).uid)) {
                                idx = i;
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    boolean isAdmin = false;
                    if (idx >= 0) {
                        if (this.activity.roomUsers.get(idx).isAdmin == 1) {
                            isAdmin = true;
                        }
                        // Removing an admin re-sorts the list so admins come first. Example: with
                        // [A uid 5, B uid 7 admin] and uid "7", idx is 1, B is removed and the
                        // list is sorted.
                        if (isAdmin) {
                            this.activity.roomUsers.remove(idx);
                            this.activity.roomUsers = ListUtil.sortAdminFirst(this.activity.roomUsers);
                        } else {
                            this.activity.roomUsers.remove(idx);
                        }
                        BaseApp.getInstance().putCacheObject(this.activity.toChatUsername, this.activity.roomUsers);
                    }
                    // After an admin leaves and more than one member remains, the first entry is
                    // marked admin, but only outside the countdown. In the example above just one
                    // member remains, so no one is promoted.
                    if (!this.activity.toggle && this.activity.roomUsers.size() > 1 && isAdmin) {
                        this.activity.roomUsers.get(0).isAdmin = 1;
                    }
                    this.activity.userAvatarAdapter.notifyDataSetChanged();
                    return;
                }
                // the current user was removed from the room
                EMChatManager.getInstance().leaveChatRoom(this.activity.toChatUsername);
                BaseApp.getInstance().removeCacheObject(this.activity.toChatUsername);
                this.activity.finish();
                return;
            case 1004:
                for (int i = 0; i < this.activity.roomUsers.size(); i++) {
                    if (this.activity.roomUsers.get(i).isAdmin == 1) {
                        return;
                    }
                }
                return;
            case 1005:
                // Opens the member popup anchored to the message list. A null obj is ignored.
                Object obj = msg.obj;
                if (obj != null) {
                    DgqUserInfo roomUser = (DgqUserInfo) obj;
                    this.activity.showUserPopup(this.activity.listView, roomUser);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
