/*
 * Receives the results of a dynamic-feed page request and pushes them into the list it was built
 * for. Each instance holds the list view, backing list, adapter and load type, and hands all of
 * them to PostDynamicActivity.onDataLoaded, so one class serves both refresh and load-more.
 * Successful loads also drive a one-time flag that keeps the new-post count hidden on the first
 * success.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.DynamicListAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 动态数据请求回调，处理数据加载和列表更新
 */
final class DynamicDataCallback implements ObjectResponseListener {
	final PostDynamicActivity activity;
	final AutoListView listView;
	final ListenerType listenerType;
	final List dataList;
	final DynamicListAdapter adapter;

	DynamicDataCallback(PostDynamicActivity activity, AutoListView listView, ListenerType listenerType, List dataList, DynamicListAdapter adapter){
		this.activity = activity;
		this.listView = listView;
		this.listenerType = listenerType;
		this.dataList = dataList;
		this.adapter = adapter;
	}
	
	@Override
	public final void onSuccess(int RetCode, String ReMsg, Object data) {
		// A success reply with a non-zero code does nothing, not even ending the list's loading
		// state.
		if (RetCode == 0) {
			listView.onLoadComplete(true);
			PostDynamicActivity.onDataLoaded(listenerType, data, listView, dataList, adapter);

			// On the very first success the flag is false, so it is only set and no count is
			// shown. On later successes the stored postnumber is shown if it is above zero, e.g. 5
			// gives "5条新动态".
			if (activity.appHelper.getValue("postnumber_frist", false)) {
				if (activity.appHelper.getValue("postnumber", 0) > 0) {
					activity.progressDialog.show(activity.appHelper.getValue("postnumber", 0) + "条新动态");
				}
			} else {
				activity.appHelper.setBoolean("postnumber_frist", true);	
			}
		} 
	}

	@Override
	public final void onFailure(int RetCode, String ReMsg, Object data) {
		listView.onLoadComplete(false);
	}
	
	@Override
	public final void onSuccessData(Object data) {}
	
	@Override
	public final void onFailureData(Object data) {
		// Failure data is still rendered like a normal load, and the load is marked complete as
		// successful.
		listView.onLoadComplete(true);
		PostDynamicActivity.onDataLoaded(listenerType, data, listView, dataList, adapter);
	}
}
