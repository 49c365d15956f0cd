/*
 * Passes group-list responses to GroupPacketActivity.onGroupsLoaded with the stored refresh or
 * load-more type. It also switches the group list's load-more on or off.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class GroupsCallback implements ObjectResponseListener {
	final ListenerType type;
	final GroupPacketActivity activity;

	GroupsCallback(GroupPacketActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		activity.groupList.setLoadEnable(true);
		activity.onGroupsLoaded(type, data);
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		// A failed request only turns load-more off and shows nothing.
		activity.groupList.setLoadEnable(false);
	}

	@Override
	public final void onSuccessData(Object data) {
		activity.onGroupsLoaded(type, data);
	}

	@Override
	public final void onFailureData(Object data) {
		// Failure-side data is still handed on, and load-more stays enabled.
		activity.groupList.setLoadEnable(true);
		activity.onGroupsLoaded(type, data);
	}
}
