/*
 * Decides, for each incoming message, whether and how the user is alerted, and records one-to-one
 * chats in the local store. It reads the sender profile from "dgquser", turns a one-to-one message
 * into a short preview, saves it through a DataStoreImpl kept on the helper, and signals a cached
 * UI Handler. It then skips disabled senders or rooms, shows a notification whose flag depends on
 * the app being in the foreground, and plays a sound except for group chat.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.dalvario.dgq.easemob.applib.model.MessageNotifier;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.alrario.gai.base.BaseApp;

import java.util.List;

final class ChatNotifier extends MessageNotifier{
    
    final HxChatHelper helper;
    ChatNotifier(HxChatHelper helper) {
      this.helper = helper;
    }

    @Override
    public synchronized void notifyMessage(EMMessage message){
        // Messages the SDK marks as silent stop here, before anything is recorded or shown. The
        // method is synchronized, so concurrent deliveries are handled one at a time on this
        // notifier.
        if(EMChatManager.getInstance().isSlientMessage(message)) return ;
        
        // A new store is created for every message and left on the helper's shared notifier field.
        helper.notifier = new DataStoreImpl();
        DgqUserInfo userInfo=null;
        String nickName=null;
        String avatar=null;
        int sex = 0;
        int rank = 0;
        int is_waiter=0;
        // Profile fields keep their defaults (nulls and zeros) when the attribute is missing or
        // does not parse.
        try {
            userInfo=UserInfoParser.parse(message.getStringAttribute("dgquser"));
            if(userInfo!=null)
            {
                nickName= userInfo.nickname;
                avatar = userInfo.avatar;
                sex = userInfo.sex;
                rank = userInfo.rank;
                is_waiter=userInfo.is_waiter;
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        String path = "";
        
        String frm = "";
        List<String> arrBlack = null;
        if(message.getChatType() == EMMessage.ChatType.Chat)
        { 
            frm = message.getFrom();
            arrBlack = ((ChatModel) helper.getModel()).getDisabledIds();
            Log.i("notify",frm+"  "+nickName+"  ");
            String msgBody="";
            String content="";
            EMMessage.Type msgType=null;
            String attr_type="";
            int jobpos=0;
            // A missing attribute throws here and leaves attr_type empty or jobpos 0. For a text
            // message, an empty attr_type falls through to the share label.
            try {
                msgType=message.getType();
                attr_type=message.getStringAttribute("hx_message_attr_type");
            } catch (EaseMobException e1) {
                e1.printStackTrace();
            }
            try {
                 jobpos=message.getIntAttribute("job_pos");
            } catch (EaseMobException e1) {
                e1.printStackTrace();
            }
                
            
            if(msgType == EMMessage.Type.TXT)
            {
                if(attr_type.equals(HxAttrType.text.toString()))
                {
                    msgBody = message.getBody().toString();
                    // Drops the first five characters and the last one of the body's string form.
                    // For example, a 12-character string yields characters 5 to 10, and a body of
                    // five characters or fewer leaves the preview empty.
                    if(msgBody.length()>5)
                        content = msgBody.substring(5,msgBody.length()-1);
                }else if(attr_type.equals(HxAttrType.bgiemo.toString()))
                {
                    content="[表情]";
                }else
                {
                    content="[分享]";
                }
            }else if(msgType == EMMessage.Type.IMAGE)
            {
                content="[图片]";
            }else if(msgType == EMMessage.Type.VOICE)
            {
                content="[语音]";
            }
            // Whole seconds as a string; for example, a time of 12345 gives "12".
            String time = message.getMsgTime()/1000+"";

            String chatj="";
            try{
            	chatj=message.getStringAttribute("chatjob");
            }catch(Exception e){}
            
            // The chatjob attribute picks the kind stored with the record: 1 for job_appl, 2 for
            // job_recom, and 0 otherwise, including when the attribute is missing. The sender id
            // must be a decimal integer, or parseInt throws.
            if(chatj.equals("job_appl"))
            	helper.notifier.recordSingleChat(Integer.parseInt(frm), avatar, content, time, path, nickName,
            		BaseApp.userSession.uid, rank, is_waiter,sex,1,jobpos);
            else if(chatj.equals("job_recom"))
            	helper.notifier.recordSingleChat(Integer.parseInt(frm), avatar, content, time, path, nickName,
            		BaseApp.userSession.uid, rank, is_waiter,sex,2,jobpos);
            else
            	helper.notifier.recordSingleChat(Integer.parseInt(frm), avatar, content, time, path, nickName,
                		BaseApp.userSession.uid, rank, is_waiter,sex,0,jobpos);
            // Code 513 is sent only when a Handler is cached as "messageHandler"; that handler is
            // also kept on the helper.
            Object obj = BaseApp.getInstance().takeCacheObject("messageHandler",false);
            if(obj != null){
                Handler handler=(Handler) obj;
                helper.messageHandler = handler;
                Message msg = new Message();
                msg.what = 513;
                helper.messageHandler.sendMessage(msg);
            }
        }
        else if(message.getChatType() == EMMessage.ChatType.GroupChat){
            // Group chat records nothing and only signals code 514 to the same cached handler.
            Object obj = BaseApp.getInstance().takeCacheObject("messageHandler",false);
            if(obj != null){
                Handler handler=(Handler) obj;
                helper.messageHandler = handler;
                Message msg = new Message();
                msg.what = 514;
                helper.messageHandler.sendMessage(msg);
            }
        }else
        {
            // Chat-room messages are keyed by the room id and checked against the disabled groups.
            frm = message.getTo();
            arrBlack = ((ChatModel) helper.getModel()).getDisabledGroups();
        }

         // For a disabled id, only the alerts below are skipped; the record and the handler signal
         // above have already happened. arrBlack stays null for group chat, so group messages are
         // never filtered.
         if (arrBlack != null && arrBlack.contains(frm)) {
             return;
         }

         // In the background, every kind of message gets a notification with false. In the
         // foreground, group chat gets none and the rest get one with true.
         if (!EasyUtils.isAppRunningForeground(this.context)) {
             EMLog.d("DemoHXSDKHelper", "app is running in backgroud");
             this.showNotification(message,false);
         }else{
             if(message.getChatType() == EMMessage.ChatType.GroupChat){
                 return;
             }else{
                 this.showNotification(message,true);
             }
         }

         if(message.getChatType() != EMMessage.ChatType.GroupChat){
            this.playSound(message);
         }
    }
}
