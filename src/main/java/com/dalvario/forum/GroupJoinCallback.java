/*
 * Handles the server's reply to a join-group request. On success it opens ChatActivity for the
 * joined group, and on failure it shows the server's message. Both outcomes first close the
 * progress dialog opened by GroupItemClickListener.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 添加群用户回调
 */
final class GroupJoinCallback implements ResponseListener {
	final GroupItemClickListener listener;
	final int position;

	GroupJoinCallback(GroupItemClickListener groupItemClickListener,
			int position) {
		this.listener = groupItemClickListener;
		this.position = position;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		listener.activity.progressDialog.dismissDialog();
		// The chat opens only if the chat login is active and the list still holds this index. If
		// the groups list has shrunk to this index or below since the tap, the indexed reads below
		// are skipped.
		if (ChatLoginManager.isLoggedIn()
				&& listener.activity.groups.size() > position) {
			Intent intent = new Intent(listener.activity.activityContext,
					ChatActivity.class);
			// The chat type and isEntryAgain flags are fixed values read by ChatActivity.
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId",
					listener.activity.groups.get(position).groupId);
			intent.putExtra("groupName",
					listener.activity.groups.get(position).name);
			intent.putExtra("isEntryAgain", 1);
			listener.activity.startActivity(intent);
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		listener.activity.progressDialog.dismissDialog();
		// msg is the failure text the server returned for the join.
		listener.activity.showLongToast(msg);
	}
}
