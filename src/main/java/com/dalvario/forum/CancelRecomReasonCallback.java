/*
 * Loads the reason list from the server and appends each reason's title to reasonItems, which the
 * confirm listener later reads. Failures are ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.ReasonEntity;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class CancelRecomReasonCallback implements ResponseListener {
	final CancleRecomProActivity activity;

	CancelRecomReasonCallback(CancleRecomProActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		// parseList receives the current reasonEntities and "uid", and its result replaces the
		// field.
		activity.reasonEntities = JsonUtil.parseList(data,
				ReasonEntity.class, activity.reasonEntities, "uid");
		// Titles are appended without clearing reasonItems first, so every successful reply adds
		// its titles again.
		for (int i = 0; i < activity.reasonEntities.size(); i++) {
			activity.reasonItems.add(activity.reasonEntities.get(i).title);
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
	}
}
