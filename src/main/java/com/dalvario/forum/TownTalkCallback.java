package com.dalvario.forum;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 同事页面所在工厂的话题详情，记下公司的审核状态(-1:审核中)
 */
final class TownTalkCallback implements ResponseListener {
	final AddFriendActivity activity;

	TownTalkCallback(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String message, Object data) {
		activity.companyStatus = JsonUtil.getInt(data, "status");
	}

	@Override
	public void onFailure(int code, String message, Object data) {
	}
}
