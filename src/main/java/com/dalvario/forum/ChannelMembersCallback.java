/*
 * On status 0, passes the list given at construction and the reply to showMemberAvatars. Other
 * statuses and failures do nothing.
 */
package com.dalvario.forum;

import java.util.List;

import com.dalvario.dgq.net.ResponseListener;

final class ChannelMembersCallback implements ResponseListener {
	final ChannelDetailsActivity activity;
	/**
	 * Held so the list the request was made for reaches showMemberAvatars together with the reply.
	 */
	final List list;

	ChannelMembersCallback(ChannelDetailsActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		switch (status) {
			case 0:
				activity.showMemberAvatars(list, data);
				break;
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
	}
}
