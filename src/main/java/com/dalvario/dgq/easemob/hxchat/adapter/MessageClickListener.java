/*
 * Click handler on a message that reads the sender profile stored in the message's "dgquser"
 * attribute and acts by context. In a chat room that is not a robot chat, it posts the profile to
 * the adapter's uiHandler. In a one-to-one chat it opens SetIEditorialActivity. In a group chat it
 * opens ChatEditoralActivity with the group id and an owner flag. If the profile is absent or
 * fails to parse, no branch acts.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.dalvario.forum.ChatEditoralActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.alrario.gai.base.BaseApp;

final class MessageClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final EMMessage message;

	MessageClickListener(ChatMessageAdapter adapter, EMMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	public final void onClick(View view) {
		DgqUserInfo info = null;
		// A missing attribute throws EaseMobException; the stack trace is printed and info stays
		// null, which turns every branch below into a no-op.
		try {
			info = UserInfoParser.parse(message.getStringAttribute("dgquser"));
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		// The chat-room branch is checked first and wins even when the message's own chat type
		// differs, as long as the activity is not in robot chat.
		if (!((ChatActivity) adapter.activity).isRobotChat
				&& (adapter.chatType == com.easemob.chat.EMMessage.ChatType.ChatRoom)) {
			// Clicking your own message in a chat room does nothing; only another user's profile
			// is forwarded.
			if ((info != null) && (info.uid != BaseApp.userSession.uid)) {
				Message msg = new Message();
				// The handler receives the profile in obj under what code 1005.
				msg.what = 1005;
				msg.obj = info;
				adapter.uiHandler.sendMessage(msg);
			}
		} else if (message.getChatType() == com.easemob.chat.EMMessage.ChatType.Chat) {
			if (info != null) {
				Intent intent = new Intent();
				intent.setClass(adapter.context, SetIEditorialActivity.class);
				intent.putExtra("author", info.nickname);
				intent.putExtra("uid", info.uid);
				intent.putExtra("avatar", info.avatar);
				intent.putExtra("sex", info.sex);
				intent.putExtra("rank", info.rank);
				// "ischat" is always 1 from this path, marking a launch from a private chat.
				intent.putExtra("ischat", 1);
				adapter.context.startActivity(intent);
			}
		} else if (message.getChatType() == com.easemob.chat.EMMessage.ChatType.GroupChat) {
			boolean isOwner = false;
			if (info != null) {
				String ownerTag = adapter.username;
				BaseApp.getInstance();
				// isOwner is 1 only when the group owner (username) equals the current uid as a string, e.g. uid
				// 42 matches "42". group_id is the message's recipient.
				if (ownerTag.equals("" + BaseApp.userSession.uid))
					isOwner = true;
				else
					isOwner = false;
				Intent intent = new Intent();
				intent.setClass(adapter.context, ChatEditoralActivity.class);
				intent.putExtra("author", info.nickname);
				intent.putExtra("uid", info.uid);
				intent.putExtra("avatar", info.avatar);
				intent.putExtra("sex", info.sex);
				intent.putExtra("rank", info.rank);
				intent.putExtra("group_id", message.getTo());
				intent.putExtra("isOwner", ((isOwner) ? 1 : 0));
				intent.putExtra("from", "group");
				adapter.context.startActivity(intent);
			}
		}
	}
}
