/*
 * Handles a click on a shared chat-room item in the chat adapter, using an "ismyself" integer kept
 * through the adapter's appHelper to choose between two paths. One path closes the current
 * ChatActivity. The other opens IntentChatRoomActivity for the shared room and finishes the host
 * activity.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.IntentChatRoomActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;

final class ChatRoomClickListener implements View.OnClickListener{
	final ChatMessageAdapter host;
	final DgqShareInfo shareInfo;

	ChatRoomClickListener(ChatMessageAdapter host, DgqShareInfo shareInfo){
		this.host = host;
		this.shareInfo = shareInfo;
	}


	@Override
	public void onClick(View v) {
		// A stored 0 closes the chat and resets the flag to -1, the same default returned when the
		// key is absent, so the next click takes the else branch.
		if(host.appHelper.getInt("ismyself", -1)==0){
			((ChatActivity)host.context).finish();
			host.appHelper.putInt("ismyself", -1);
		}else{
			Intent intent=new Intent(host.context,IntentChatRoomActivity.class);
			intent.putExtra("chatType", 3);
			intent.putExtra("roomid", shareInfo.roomid);
			intent.putExtra("roomname", shareInfo.roomname);
			intent.putExtra("roomimage", shareInfo.roomimage);
			intent.putExtra("roomsex", shareInfo.roomsex);
			// The "activity" extra tells the started screen which activity launched it.
			intent.putExtra("activity", "ChatActivity");
			host.context.startActivity(intent);
			host.activity.finish();
		}
	}
}
