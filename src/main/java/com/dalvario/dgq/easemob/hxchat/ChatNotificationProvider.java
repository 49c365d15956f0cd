/*
 * Builds the text and the tap target of chat notifications for the base notifier. Both methods
 * read the sender's profile from the message's "dgquser" attribute through UserInfoParser, and
 * they carry on without it when the attribute is missing. The text is the formatted message
 * prefixed by a nickname. The intent opens ChatActivity with extras that depend on whether the
 * message is one-to-one, group or chat-room.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.applib.model.MessageNotifier;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.domain.RobotUser;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;

import java.util.Map;

final class ChatNotificationProvider implements MessageNotifier.NotificationProvider {
    final HxChatHelper helper;

    ChatNotificationProvider(HxChatHelper helper) {
      this.helper = helper;
    }

    @Override
    public String getNotificationText(EMMessage message) {
        DgqUserInfo userInfo=null;
        // Starts as the sender id, so a message whose profile is missing or does not parse is
        // still labelled.
        String nickName=message.getFrom();
        try {
            userInfo=UserInfoParser.parse(message.getStringAttribute("dgquser"));
            if(userInfo!=null)
                nickName= userInfo.nickname;
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        String ticker = LastMessageFormatter.format(message, this.helper.appContext);
        Map<String, RobotUser> robotUsers = ((HxChatHelper) BaseHelper.getInstance()).getRobotUsers();
        if (robotUsers != null && robotUsers.containsKey(message.getFrom())) {
            RobotUser robotUser = robotUsers.get(message.getFrom());
            if (!TextUtils.isEmpty(robotUser.getNick())) ticker = nickName + ": " + ticker;
            else ticker = nickName + ": " + ticker;
        } else {
            ticker = nickName + ": " + ticker;
        }
        // For nickname "Ann" and formatted text "hello", the result is "Ann: hello".
        return ticker;
    }

    @Override
    public Intent getNotificationIntent(EMMessage message) {
        EMMessage.ChatType chatType = message.getChatType();
        DgqUserInfo userInfo=null;
        try {
            userInfo=UserInfoParser.parse(message.getStringAttribute("dgquser"));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this.helper.appContext,ChatActivity.class);
        
        // A one-to-one chat uses chatType 1 and identifies the peer by the sender id.
        if(chatType == EMMessage.ChatType.Chat){
            intent.putExtra("userId", message.getFrom());
            intent.putExtra("chatType", 1);
            // A job chat's message names the receiver's side (chatjob) and its position, as the messages tab's row
            // opens it.
            try {
                // A missing chatjob or job_pos attribute throws EaseMobException, which is
                // swallowed. If chatjob is present but job_pos is missing, "from" is already set
                // and position_id is not.
                if (message.getStringAttribute("chatjob").length() > 0) {
                    intent.putExtra("from", message.getStringAttribute("chatjob"));
                    intent.putExtra("position_id", message.getIntAttribute("job_pos"));
                }
            } catch (EaseMobException e) {
            }
            // Profile extras are added only when dgquser parsed; otherwise the intent carries just
            // the ids and chatType.
            if(userInfo!=null)
            {
                intent.putExtra("author", userInfo.nickname);
                intent.putExtra("avatar", userInfo.avatar);
                intent.putExtra("sex", userInfo.sex);
                intent.putExtra("rank", userInfo.rank);
            }
        }else{
            // Group and chat-room messages are addressed to the group, so the id comes from
            // getTo(). chatType 2 is a group; 3 is a chat room, which also gets isEntryAgain 1.
            intent.putExtra("groupId", message.getTo());
            if(chatType == EMMessage.ChatType.GroupChat){
                intent.putExtra("chatType", 2);
            }else{
                intent.putExtra("chatType", 3);
                intent.putExtra("isEntryAgain", 1);
            }
        }
        
        return intent;
    }
}
