/*
 * Handles the reply to a follow request from RecommendTopicAdapter. A resultCode of 0 marks the
 * topic followed, puts it first in managedTopics and topics, sends message 261 to the adapter's
 * handler and refreshes the list. Any other code, and any failure, shows messageCode in a toast.
 * The loading dialog is dismissed in every outcome.
 */
package com.dalvario.dgq.adapter;

import android.widget.Toast;

import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.net.ResponseListener;

final class TopicAttentionCallback implements ResponseListener
{
	final RecommendTopicAdapter adapter;
	final int position;
	final JjbTopicEntity topic;

	TopicAttentionCallback(RecommendTopicAdapter adapter, int position, JjbTopicEntity topic)
	{
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}

	@Override
	public void onSuccess(int resultCode, String messageCode, Object obj)
	{
		if (resultCode == 0)
		{
			// Removing the topic before the insert at index 0 keeps it from appearing twice in
			// topics.
			adapter.topics.remove(topic);
			topic.mark = 1;
			adapter.managedTopics.add(0, topic);
			adapter.topics.add(0,topic);
			adapter.handler.sendEmptyMessage(261);
			adapter.notifyDataSetChanged();
			Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(adapter.context, messageCode, Toast.LENGTH_SHORT).show();
		adapter.loadingDialog.dismissDialog();
	}

	@Override
	public void onFailure(int resultCode, String messageCode, Object exception)
	{
		adapter.loadingDialog.dismissDialog();
		Toast.makeText(adapter.context, messageCode, Toast.LENGTH_SHORT).show();
	}
}
