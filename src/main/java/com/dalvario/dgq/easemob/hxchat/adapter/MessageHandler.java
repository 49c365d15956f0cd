/*
 * Applies commands to a ChatMessageAdapter on the thread whose Looper it was created with, chosen
 * by message.what. Code 0 reloads the message snapshot from the conversation and redraws. Code 1
 * scrolls ChatActivity's list to the last message, and code 2 scrolls it to message.arg1. Codes
 * 888 and 999 show a chat-room hint in the title view and start the adapter's countdown timer.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;

final class MessageHandler extends Handler{
	final ChatMessageAdapter owner;

	MessageHandler(ChatMessageAdapter owner)
	{
		this.owner = owner;
	}
	
    @Override
    public void handleMessage(Message message) {
    	switch (message.what) {
		case 0:
            // The array is a snapshot, sized from the conversation's current message list.
            owner.messages = owner.conversation.getAllMessages().toArray(new EMMessage[owner.conversation.getAllMessages().size()]);
            for(int i = 0;i<owner.messages.length;i++){
				owner.conversation.getMessage(i);
			}
            owner.notifyDataSetChanged();
            // After each reload the adapter's handler is stored in the app cache under
            // "messageAdapterHandle".
            owner.app.putCacheObject("messageAdapterHandle", owner.handler);
			break;
		case 1:
			if(owner.activity instanceof ChatActivity){
				ListView l = ((ChatActivity)owner.activity).getMessageList();
				// With no messages, length - 1 would be -1, so selection is skipped.
				if(owner.messages.length > 0){
					l.setSelection(owner.messages.length - 1);
				}
			}
			break;
		case 2:
			// arg1 carries the list position to select, as given by the sender.
			int position = message.arg1;
			if(owner.activity instanceof ChatActivity){
				ListView list = ((ChatActivity)owner.activity).getMessageList();
				list.setSelection(position);
			}
			break;
		case 888:
			owner.chatRoomHint = (String) message.obj;
			// The hint is shown only when both the title view and a hint string exist. Otherwise
			// the hint is stored but not displayed.
			if(owner.titleView != null&&owner.chatRoomHint!=null){
				owner.titleView.setVisibility(View.VISIBLE);
				owner.titleView.setText(owner.chatRoomHint);
				owner.countDownTimer.start();
			}
			break;
		case 999:
		    owner.chatRoomHint = (String) message.obj;
		    if(owner.titleView != null&&owner.chatRoomHint!=null){
		        owner.titleView.setVisibility(View.VISIBLE);
		        owner.titleView.setText(owner.chatRoomHint);
		        owner.countDownTimer.start();
		    }
		    break;
		}
    }
}
