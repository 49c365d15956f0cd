/*
 * Reacts to chat-room membership events by announcing them, telling open chat screens through
 * cached Handlers, and keeping the per-room member list that BaseApp caches under the room id.
 * When someone joins, it sends that member a command carrying the current user's profile, which
 * MessageEventListener on the receiving side adds to its own room list. When someone leaves or is
 * kicked, it posts the leaver's nickname first and only then removes them from the cached list.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

final class ChatRoomChangeHandler implements EMChatRoomChangeListener {


    final HxChatHelper helper;
    ChatRoomChangeHandler(HxChatHelper helper) {
      this.helper = helper;
      toastFilter = new IntentFilter("easemob.demo.chatroom.changeevent.toast");
    }

    /**
     * Set after the first showToast registers the toast receiver, so the receiver is registered
     * once per handler.
     */
    private boolean needRegisterReceiver = false;
    private final IntentFilter toastFilter;

    private void showToast(String content){
        if(!needRegisterReceiver) {
            helper.appContext.registerReceiver(new ChatRoomToastReceiver(this), toastFilter);
            needRegisterReceiver = true;
        }
        Intent intent = new Intent("easemob.demo.chatroom.changeevent.toast");
        intent.putExtra("value", content);
        helper.appContext.sendBroadcast(intent, null);
    }
    
    /**
     * Compares the id with the string form of each cached member's uid. Returns the nickname of
     * the first match, or the id itself when the room is not cached or nobody matches.
     */
    private static String findNickname(String roomID,String frm){
        List<DgqUserInfo> userInfos = null;
        Object obj =BaseApp.getInstance().takeCacheObject(roomID,false);
        if(obj != null)
            userInfos=(List<DgqUserInfo>) obj;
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
    
    //发送透传消息
    private void sendJoinCmd(String roomID,String mbID){
        // The command goes only to the joining member, with the join_member marker that
        // MessageEventListener checks. Its send result is only logged by SendCmdCallback.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        helper.dgqUserData =  ListUtil.currentUserJson();
        CmdMessageBody cmdBody = new CmdMessageBody("action_cmd_send_myinfo");
        message.setReceipt(mbID);//接收者 即接收action
        message.setAttribute("dgquser", helper.dgqUserData);//发送的用户的信息
        message.setAttribute("chat_room_id", roomID);//加入的群ID
        message.setAttribute("chat_room_kick_user", "join_member");//标示加入
        message.addBody(cmdBody);
        EMChatManager.getInstance().sendMessage(message, new SendCmdCallback(helper));
    }
    
    /**
     * Writes the list back only if the member was found; an empty or null id, or an uncached room,
     * changes nothing. If the removed member was the admin, the list is deduplicated and its first
     * remaining member becomes admin, e.g. [A admin, B, C] minus A gives [B admin, C].
     */
    private void removeMember(String roomID,String mbID){
        List<DgqUserInfo> userInfos = null;
        Object obj = BaseApp.getInstance().takeCacheObject(roomID,false);
        if(obj != null)
            userInfos=(List<DgqUserInfo>) obj;
        else 
            userInfos = new ArrayList<DgqUserInfo>();
       
        int uindex = -1;
        if(mbID != null&&!mbID.equals("")){
           for(int i=0;i<userInfos.size();i++){
               if(mbID.equals(userInfos.get(i).uid+"")){
                   uindex = i;
                   break;
               }
           }
        }
        
        if(uindex >= 0){
            if(userInfos.get(uindex).isAdmin == 1){
               userInfos.remove(uindex);
               userInfos = ListUtil.dedupe(userInfos);
               if(userInfos.size() > 0){
                   userInfos.get(0).isAdmin =1;
               }
            }else{
                userInfos.remove(uindex);
                
            }
             BaseApp.getInstance().putCacheObject(roomID, userInfos);
        }
    }
    
    private void showToasttt(String text){
        Log.i("info",text);
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        showToast(roomName);
      showToasttt(roomName +"解散");
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        sendJoinCmd(roomId, participant);
        showToast(participant +"加入聊天室");
      showToasttt("onmemberjoined="+participant );
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        showToast(participant +"离开聊天室");
      showToasttt("onMemberExited="+participant );
      // The nickname is looked up before removeMember runs, because afterwards the member is gone
      // from the cache and the text would fall back to the raw id.
      ListUtil.sendHandlerMessage("messageAdapterHandle",999,findNickname(roomId,participant)+"离开聊天室");// 离开
      ListUtil.sendHandlerMessage("chatActivityHandle",1001,participant);
      ListUtil.sendHandlerMessage("chatRoomActivityHandle",1011,roomId);
      removeMember(roomId, participant);
      
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        showToast(participant +"踢出聊天室");
      showToasttt("onMemberKicked="+participant );
      // Same sequence as a member exit, with the kicked wording.
      ListUtil.sendHandlerMessage("messageAdapterHandle",999,findNickname(roomId,participant)+"被管理员踢出聊天室");// 踢出
      ListUtil.sendHandlerMessage("chatActivityHandle",1001,participant);
      ListUtil.sendHandlerMessage("chatRoomActivityHandle",1011,roomId);
      removeMember(roomId, participant);
      
    }
    
}
