/*
 * On message 220, copies each group's last message text and time from its SDK conversation, but
 * only for groups with unread messages. It then sorts the groups with a "time" comparator and
 * redraws the list. Groups with no conversation or no unread messages keep their old values.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;
import com.dalvario.dgq.util.GroupInfoComparator;

import java.util.Collections;

final class PublicGroupsHandler extends Handler {
    final PublicGroupsActivity activity;

    PublicGroupsHandler(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 220:
                for (int i = 0; i < this.activity.groups.size(); i++) {
                    EMConversation conversation = EMChatManager.getInstance().getConversation(this.activity.groups.get(i).groupId);
                    // getLastMessage is read only when the unread count is positive.
                    if (conversation != null && conversation.getUnreadMsgCount() > 0) {
                        EMMessage msg = conversation.getLastMessage();
                        this.activity.groups.get(i).lastMsg = LastMessageFormatter.format(msg, this.activity.context);
                        this.activity.groups.get(i).lastTime = msg.getMsgTime();
                    }
                }
                GroupInfoComparator sortKeyWord = new GroupInfoComparator("time");
                // The sort reorders groups in place, so row positions can change. A row index
                // taken before the sort may then point at a different group.
                Collections.sort(this.activity.groups, sortKeyWord);
                this.activity.groupAdapter.notifyDataSetChanged();
                break;
        }
        // Every message, including 220, is also passed on to Handler.handleMessage.
        super.handleMessage(message);
    }
}
