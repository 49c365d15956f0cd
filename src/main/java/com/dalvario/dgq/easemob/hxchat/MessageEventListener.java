/*
 * Dispatches SDK events for the chat helper. New and offline messages poke a cached group Handler
 * or go to the notifier while no chat activity is open. Command messages keep each chat room's
 * cached member list in step with join and kick commands and notify the screens through ListUtil,
 * and acks mark the message. The first command event also registers CmdBroadcastReceiver, and
 * every command event then sends a broadcast.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

final class MessageEventListener implements EMEventListener {

    final HxChatHelper chatHelper;

    MessageEventListener(HxChatHelper chatHelper) {
      this.chatHelper = chatHelper;
    }

    /**
     * Created and registered on the first command event and reused afterwards.
     */
    private BroadcastReceiver cmdReceiver = null;

    /**
     * Same lookup as in ChatRoomChangeHandler: the first cached member whose uid string equals the
     * id gives the nickname, otherwise the id itself is returned.
     */
    private static String findNickname(String roomID,String frm){
        List<DgqUserInfo> userInfos = null;
        Object obj =BaseApp.getInstance().takeCacheObject(roomID,false);
        if(obj != null)
            userInfos = (List<DgqUserInfo>) obj;
        else 
            userInfos = new ArrayList<DgqUserInfo>();
        String sender = frm;
        
        if(userInfos != null){
            for(int i=0;i<userInfos.size();i++){
                if(frm.equals(userInfos.get(i).uid+"")){
                    sender = userInfos.get(i).nickname;
                    return sender;
                }
            }
        }
        
        return sender;
    }
    
    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = null;
        // Only single-message events carry an EMMessage; for other events, message stays null
        // here.
        if (event.getData() instanceof EMMessage) {
            message = (EMMessage) event.getData();
            EMLog.d("DemoHXSDKHelper", "receive the event : " + event.getEvent() + ",id : " + message.getMsgId() + ",DgqUser" + chatHelper.currentUser);
        }

        switch (event.getEvent()) {
        case EventNewMessage: {
            // The cached groupHandle, if any, is signalled with code 220 for every new message,
            // group ones included.
            Object obj = BaseApp.getInstance().takeCacheObject("groupHandle", false);
            Handler groupHandle;
            if(obj != null){
                groupHandle=(Handler) obj;
                chatHelper.groupHandler = groupHandle;
                chatHelper.groupHandler.sendEmptyMessage(220);
            }
            
            if (message.getChatType() != EMMessage.ChatType.GroupChat && (chatHelper.activities.size() <= 0)) {
                    BaseHelper.getInstance().getNotifier().notifyMessage(message);
            }
            break;
        }
        case EventOfflineMessage:
            // The offline event carries a list of messages: the latest one stands for them.
            message = ((List<EMMessage>) event.getData()).get(((List<EMMessage>) event.getData()).size() - 1);
            // The latest message's chat type decides for the whole batch. For example, in a list
            // of three, only the third is checked, yet all three are passed to notifyMessages.
            if (message.getChatType() != EMMessage.ChatType.GroupChat && (chatHelper.activities.size() <= 0)) {
                EMLog.d("DemoHXSDKHelper", "received offline messages");
                @SuppressWarnings("unchecked")
                List<EMMessage> messages = (List<EMMessage>) event.getData();
                BaseHelper.getInstance().getNotifier().notifyMessages(messages);
            }
            break;
        case EventNewCMDMessage: {
            EMLog.d("DemoHXSDKHelper", "收到透传消息");
            message.getBody();
            try {
                // A missing kick or room attribute throws EaseMobException. That skips the
                // membership update, but the code still reaches the receiver registration and
                // broadcast below.
                String adminID = message.getStringAttribute("chat_room_kick_user");
                String roomID = message.getStringAttribute("chat_room_id");
                String userStr = "";
                // join_member marks the join command sent by ChatRoomChangeHandler.sendJoinCmd;
                // its dgquser holds the joiner's profile JSON.
                if(adminID.equals("join_member")){
                    userStr = message.getStringAttribute("dgquser");
                    DgqUserInfo userInfo = UserInfoParser.parse(userStr);
                     Log.i("DemoHXSDKHelper",userInfo.nickname+"发送透传消息");
                     ListUtil.sendHandlerMessage("messageAdapterHandle",999,userInfo.nickname+"加入聊天室");
                     Object obj =BaseApp.getInstance().takeCacheObject(roomID,false);
                     List<DgqUserInfo> userinfos = null;
                     if(obj != null)
                         userinfos=(List<DgqUserInfo>) obj;
                     else
                         userinfos= new ArrayList<DgqUserInfo>();
                     // The joiner is appended, the list is deduplicated and written back under the
                     // room id, so a room with no cached list gets one.
                     userinfos.add(userInfo);
                     userinfos = ListUtil.dedupe(userinfos);
                     BaseApp.getInstance().putCacheObject(roomID,userinfos);
                     ListUtil.sendHandlerMessage("chatActivityHandle",1000,userInfo);
                     
                }else{
                    // Any other value is handled as a kick, with dgquser read as the kicked
                    // member's id rather than a profile; the cached list is not changed here.
                    userStr = message.getStringAttribute("dgquser");
                    ListUtil.sendHandlerMessage("messageAdapterHandle",999,findNickname(roomID, userStr)+"被管理员踢出聊天室");// 踢出
                    ListUtil.sendHandlerMessage("chatActivityHandle",1001,userStr);
                    ListUtil.sendHandlerMessage("chatRoomActivityHandle",1011,roomID);
                }
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
            IntentFilter cmdIntentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
            // Registered once per listener on the SDK command action; later events only send the
            // broadcast.
            if(cmdReceiver == null){
                cmdReceiver = new CmdBroadcastReceiver(MessageEventListener.this);
                chatHelper.appContext.registerReceiver(cmdReceiver, cmdIntentFilter);
            }
            Intent intent = new Intent("easemob.demo.cmd.toast");
            intent.putExtra("cmd_value", chatHelper.currentUser+"action_cmd_send_myinfo");
            chatHelper.appContext.sendBroadcast(intent, null);
            break;
        }
        case EventDeliveryAck:
            // Ack events only set the delivered or acked flag on the event's message.
            message.setDelivered(true);
            break;
        case EventReadAck:
            message.setAcked(true);
            break;
        default:
            break;
        }
    }
    
}
