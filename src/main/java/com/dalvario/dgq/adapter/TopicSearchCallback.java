/*
 * Handles a topic search reply for SearchTopicAllActivity, and both paths first dismiss its
 * progress dialog. On response code 0, the parsed topics replace the activity's items, the list
 * view is given the page size and the adapter redraws. Other codes change nothing more. On
 * failure, the message shows as a short toast.
 */
package com.dalvario.dgq.adapter;

import android.widget.Toast;

import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ResponseListener;

import java.util.List;

final class TopicSearchCallback implements ResponseListener{
	final SearchTopicAllActivity activity;
	
	TopicSearchCallback(SearchTopicAllActivity activ) {
		this.activity = activ;
	}

	@Override
	public void onSuccess(int responseCode, String values, Object obj) {
		activity.progressDialog.dismiss();
		switch (responseCode) {
		case 0:
			List<JjbTolkInfo> list = TopicParser2.parseTolkInfoList(obj);
			activity.items.clear();
			activity.items.addAll(list);
			activity.listView.setLastPageSize(list.size());
			activity.adapter.notifyDataSetChanged();
			break;

		}

	}

	@Override
	public void onFailure(int responseCode, String msg, Object obj) {
		activity.progressDialog.dismiss();

		Toast.makeText(activity.getApplication(), msg, Toast.LENGTH_SHORT).show();
	}
}
