/*
 * Delivers a ranking response to bindRankResult with the list view, adapter, list, tag and enum
 * captured when the request was made, so one class can serve each ranking set. onSuccess binds
 * only when code is 0, and onFailure only ends the load as failed.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.GodRankAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.NymphEnums;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class NymphRankResultListener implements ObjectResponseListener {

	final NymphRankListActivity activity;
	final AutoListView listView;
	final GodRankAdapter adapter;
	final List list;
	final ListenerType type;
	final NymphEnums enums;

	NymphRankResultListener(NymphRankListActivity activity, AutoListView listView, GodRankAdapter adapter, List list, ListenerType type, NymphEnums enums) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.list = list;
		this.type = type;
		this.enums = enums;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		// A non-zero code leaves the list view's load state untouched, because neither
		// onLoadComplete nor binding runs.
		if (code == 0) {
			listView.onLoadComplete(true);
			activity.bindRankResult(adapter, listView, list, type, res, enums);
		}
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		listView.onLoadComplete(false);
	}

	@Override
	public void onSuccessData(Object res) {
		activity.bindRankResult(adapter, listView, list, type, res, enums);
	}

	@Override
	public void onFailureData(Object res) {
		// onFailureData still ends the load as successful and binds res, whereas onSuccessData
		// binds without calling onLoadComplete.
		listView.onLoadComplete(true);
		activity.bindRankResult(adapter, listView, list, type, res, enums);
	}

}
