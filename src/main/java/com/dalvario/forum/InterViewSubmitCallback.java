/*
 * After a successful submit, records event "333", parses the reply into an InterViewEntity, caches
 * it under "applItem" and closes the screen.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class InterViewSubmitCallback implements ResponseListener {
	final CancleRecomProActivity activity;

	InterViewSubmitCallback(CancleRecomProActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		activity.statisticsHelper.recordEvent("333", OpType.onClick);
		activity.interView = JsonUtil.parseObject(data,
				InterViewEntity.class);
		// The entity is cached before finish, so the cache holds the new entity by the time the
		// screen closes.
		activity.app.putCacheObject("applItem", activity.interView);
		activity.finish();
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		// A failure keeps the screen open and shows the message.
		activity.showLongToast(message);
	}
}
