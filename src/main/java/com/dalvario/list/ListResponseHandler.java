/*
 * Adapts network response events to ListCallback: each data-bearing path clears the caller's list
 * on a refresh, parses the response rows with the owner's entity class and key field, then
 * notifies. onSuccess reports the list with the response's endMark, onSuccessData only signals
 * completion, onFailureData hands over the parsed items, and onFailure only reports failure.
 */
package com.dalvario.list;

import com.dalvario.callback.ListCallback;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.enums.ALVActionType;

import java.util.ArrayList;
import java.util.List;

final class ListResponseHandler implements ObjectResponseListener {

	final ALVActionType actionType;
	final List items;
	final ListCallback callback;
	final ListLoader owner;

	ListResponseHandler(ListLoader owner, ALVActionType actionType,
			List items, ListCallback callback) {
		this.owner = owner;
		this.actionType = actionType;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int code, String message, Object data) {
		// Only a refresh clears the caller's list; other action types pass the existing rows to
		// parseList along with the new data.
		if (actionType == ALVActionType.onRefresh && items != null) {// 下拉刷新
			items.clear();
		}
		List items = this.items;
		if (items == null) {
			items = new ArrayList();
		}
		// The list returned here, which may differ from the one passed in, is what the callback
		// receives.
		items = JsonUtil.parseList(data, this.owner.entityClass, items,
				this.owner.keyField);
		int endMark = JsonUtil.getInt(data, "endMark");
		callback.onPageLoaded(items, endMark);
	}

	@Override
	public final void onFailure(int code, String message, Object data) {
		callback.onFailed();
	}

	@Override
	public final void onSuccessData(Object data) {
		if (actionType == ALVActionType.onRefresh && items != null) {// 下拉刷新
			items.clear();
		}
		List items = this.items;
		if (items == null) {
			items = new ArrayList();
		}
		items = JsonUtil.parseList(data, this.owner.entityClass, items,
				this.owner.keyField);
		callback.onComplete();
	}

	@Override
	public final void onFailureData(Object data) {
		if (actionType == ALVActionType.onRefresh && items != null) {// 下拉刷新
			items.clear();
		}
		List items = this.items;
		if (items == null) {
			items = new ArrayList();
		}
		items = JsonUtil.parseList(data, this.owner.entityClass, items,
				this.owner.keyField);
		int endMark = JsonUtil.getInt(data, "endMark");
		callback.onItems(items);
	}
}
