/*
 * Handles the topic-list response. Code 0 counts as success; any other code, or a transport
 * failure, marks the load failed. On success, a refresh empties tolkInfos first and a load-more
 * keeps them, and the parsed items are appended before the adapter is notified.
 */
package com.dalvario.forum;

import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class NewbieResultListener implements ResponseListener {
	
	final NewbieActivity activity;
	final ListenerType type;
	
	NewbieResultListener(NewbieActivity activity,ListenerType type){
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		if (code == 0) {
			activity.listView.onLoadComplete(true);
			// For example, with 20 items shown, a load-more returning 10 leaves 30, while a
			// refresh returning 10 leaves 10.
			if (type == ListenerType.onRefresh) {
				activity.tolkInfos.clear();
			}
			activity.tolkInfos.addAll(TopicParser2.parseTolkInfoItems(res));
			// The page size reported to the list view is the number of items loaded, as it takes it.
			activity.listView.setLastPageSize(activity.tolkInfos.size());
			activity.adapter.notifyDataSetChanged();
		}else {
			activity.listView.onLoadComplete(false);
		}
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		activity.listView.onLoadComplete(false);
	}
	
}
