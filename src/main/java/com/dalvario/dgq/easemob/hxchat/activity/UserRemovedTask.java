package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.Toast;

import com.alrario.activity.R;

/**
 * The user was removed from the group of this chat: says so and closes the chat.
 */
final class UserRemovedTask implements Runnable {
	final ChatActivity activity;
	final String groupId;

	UserRemovedTask(ChatActivity activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		if (groupId.equals(activity.toChatUsername)) {
			Toast.makeText(activity, activity.getString(R.string.you_are_group), Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
