package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.EMChatRoomChangeListener;

/**
 * Closes the chat when its chat room is destroyed. Members coming and going reach the chat
 * through the app's chat helper.
 */
final class ChatRoomChangeListener implements EMChatRoomChangeListener {
	final ChatActivity activity;

	ChatRoomChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChatRoomDestroyed(String roomId, String roomName) {
		if (roomId.equals(activity.toChatUsername)) {
			activity.finish();
		}
	}

	@Override
	public final void onMemberJoined(String roomId, String participant) {
	}

	@Override
	public final void onMemberExited(String roomId, String roomName, String participant) {
	}

	@Override
	public final void onMemberKicked(String roomId, String roomName, String participant) {
	}
}
