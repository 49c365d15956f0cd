/*
 * Handles honey ranking responses. It reports load state on the activity's own honeyList rather
 * than on a passed view, and binds through bindHoneyResult with the tag and list given at
 * construction.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

import java.util.List;

final class NymphRankResultListener2 implements ObjectResponseListener {

	final NymphRankListActivity activity;
	final ListenerType type;
	final List list;

	NymphRankResultListener2(NymphRankListActivity activity, ListenerType type, List list) {
		this.activity = activity;
		this.type = type;
		this.list = list;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		// Code 0 ends the load and binds the result; any other code does nothing at all.
		if (code == 0) {
			activity.honeyList.onLoadComplete(true);
			activity.bindHoneyResult(type, res, list);
		}
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		// A transport failure marks the load failed and toasts the server message.
		activity.honeyList.onLoadComplete(false);
        activity.showShortToast(message);
	}

	@Override
	public void onSuccessData(Object res) {
		activity.bindHoneyResult(type, res, list);
	}

	@Override
	public void onFailureData(Object res) {
		activity.honeyList.onLoadComplete(true);
		activity.bindHoneyResult(type, res, list);
	}
}
