/*
 * Handles a list-page response for NymphAndGodActivity. onSuccess and both data callbacks forward
 * res to onListLoaded with the stored list and type; onFailure only marks the load failed.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

import java.util.ArrayList;

final class NymphAndGodResponseListener implements ObjectResponseListener {

	final NymphAndGodActivity activity;
	final ArrayList list;
	final ListenerType type;

	NymphAndGodResponseListener(NymphAndGodActivity activity, ArrayList list, ListenerType type) {
		this.activity = activity;
		this.list = list;
		this.type = type;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		activity.listView.onLoadComplete(true);
		NymphAndGodActivity.onListLoaded(activity, list, res, type);
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		activity.listView.onLoadComplete(false);
	}

	@Override
	public void onSuccessData(Object res) {
		// Only onSuccessData advances pageIndex, and it does so before binding; onSuccess and
		// onFailureData leave the index unchanged.
		activity.pageIndex++;
		NymphAndGodActivity.onListLoaded(activity, list, res, type);
	}

	@Override
	public void onFailureData(Object res) {
		NymphAndGodActivity.onListLoaded(activity, list, res, type);
		// Here the load is marked complete after binding, the reverse of the order in onSuccess,
		// and it is still reported as successful.
		activity.listView.onLoadComplete(true);
	}
}
