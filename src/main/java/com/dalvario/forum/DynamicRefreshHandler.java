package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

/**
 * 动态页面刷新Handler
 */
final class DynamicRefreshHandler extends Handler {
	final PostDynamicActivity activity;
	
	DynamicRefreshHandler(PostDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Message 217 starts a refresh from code. Other messages are ignored.
		case 217:
			activity.dynamicListView.startRefresh();
			break;
		}
	}
}
