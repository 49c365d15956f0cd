/*
 * Parses the group's introduction and member list from the response into GroupInfoActivity, then
 * asks the activity to render them. A failed request leaves the screen unchanged.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.GroupIntroduceEntity;
import com.dalvario.dgq.entity.GroupMemberEntity;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 群信息请求回调
 */
final class GroupInfoCallback implements ResponseListener {
	final GroupInfoActivity activity;

	GroupInfoCallback(GroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		activity.groupInfo = JsonUtil.parseObject(data, GroupIntroduceEntity.class,
				"extraInfo");
		// Members are parsed into the existing list before showGroupInfo runs.
		activity.members = (JsonUtil.parseList(data, GroupMemberEntity.class,
				activity.members));
		activity.showGroupInfo();
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
	}
}
