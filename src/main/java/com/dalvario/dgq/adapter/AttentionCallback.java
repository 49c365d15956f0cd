/*
 * Reacts to the server reply for one topic row's follow request. On return code 0 it adds one to
 * the adapter's selected counter, sets the item's mark to 1, hides the row's progress view, shows
 * the attention icon and refreshes the list.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

final class AttentionCallback implements ResponseListener {

	@Override
	public void onSuccess(int ret, String msg, Object responseBody) {
		if (ret == 0) {
			adapter.selected ++;
			
			info.mark = 1;

			adapter.holder.setVisibility(
					R.id.pb_topic_attention_compile, View.GONE)
					.setVisibility(
							R.id.iv_topic_attention,
							View.VISIBLE);
			// The title turns to "完成" only when the counter has just reached 1; later successes
			// leave it as it is.
			if (adapter.selected == 1) {
				adapter.title.setText("完成");
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int ret, String msg, Object responseBody) {

	}

	AttentionCallback(TopicListAdapter topicListAdapter, JjbTolkInfo jjbTolkInfo) {
		adapter = topicListAdapter;
		info = jjbTolkInfo;
	}

	final TopicListAdapter adapter;
	final JjbTolkInfo info;
}
