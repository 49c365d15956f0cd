/*
 * Passes member-list responses to GroupMembersActivity.showMembers with the stored refresh or
 * load-more type. It also switches the member list's load-more on or off.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * 群成员列表回调
 */
final class MembersCallback implements ObjectResponseListener {

	final ListenerType type;
	final GroupMembersActivity activity;

	MembersCallback(GroupMembersActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		activity.memberList.setLoadEnable(true);
		activity.showMembers(data, type);
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		// A failed request only turns load-more off and shows nothing.
		activity.memberList.setLoadEnable(false);
	}

	@Override
	public final void onSuccessData(Object data) {
		activity.showMembers(data, type);
	}

	@Override
	public final void onFailureData(Object data) {
		// Failure-side data is still shown, and load-more stays enabled.
		activity.memberList.setLoadEnable(true);
		activity.showMembers(data, type);
	}
}
