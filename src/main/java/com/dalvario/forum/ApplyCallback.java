/*
 * Passes apply-list responses to InterviewManageActivity.showApplies, tagged with the refresh or
 * load-more type this callback was built with. It also switches the list's load-more on or off.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class ApplyCallback implements ObjectResponseListener {

	final ListenerType type;
	final InterviewManageActivity activity;

	ApplyCallback(InterviewManageActivity activity, ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		// A successful request re-enables load-more before the applies are shown.
		activity.applyList.setLoadEnable(true);
		activity.showApplies(data, type);
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		// A failed request only turns load-more off and leaves the shown applies as they are.
		activity.applyList.setLoadEnable(false);
	}

	@Override
	public final void onSuccessData(Object data) {
		activity.showApplies(data, type);
	}

	@Override
	public final void onFailureData(Object data) {
		// Failure-side data is still shown, and load-more is switched back on, which onFailure
		// does not do.
		activity.applyList.setLoadEnable(true);
		activity.showApplies(data, type);
	}
}
