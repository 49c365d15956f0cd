/*
 * Sends replies for a topic list request to handleTolkResult with the ListenerType given at
 * construction.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class ListenerTypeCallback2 implements ObjectResponseListener {
	final SetIEditorialActivity activity;
	final ListenerType type;

	ListenerTypeCallback2(SetIEditorialActivity activity,
			ListenerType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onSuccessData(Object obj) {
		this.activity.handleTolkResult(this.type, obj);
	}

	@Override
	public final void onFailureData(Object obj) {
		this.activity.handleTolkResult(this.type, obj);
	}

	@Override
	public void onSuccess(int code, String msg, Object obj) {
		this.activity.handleTolkResult(this.type, obj);
	}

	/**
	 * A failed request with status code and message does nothing here.
	 */
	@Override
	public void onFailure(int code, String msg, Object obj) {
	}
}
