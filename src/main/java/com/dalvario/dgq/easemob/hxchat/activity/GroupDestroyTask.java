package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.Toast;

import com.alrario.activity.R;

/**
 * The group of this chat was dissolved: says so and closes the chat.
 */
final class GroupDestroyTask implements Runnable {
	final ChatActivity activity;
	final String groupId;

	GroupDestroyTask(ChatActivity activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		if (groupId.equals(activity.toChatUsername)) {
			Toast.makeText(activity, activity.getString(R.string.the_current_group), Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
