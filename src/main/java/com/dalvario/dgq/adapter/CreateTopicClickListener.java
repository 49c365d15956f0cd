/*
 * Click handler for a topic row. It starts TopicStatusAcivity from the adapter's context and
 * passes the topic id as the "tid" extra.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.TopicStatusAcivity;

final class CreateTopicClickListener implements View.OnClickListener
{
	final CreateTopicAdapter adapter;
	final int topicId;

	CreateTopicClickListener(CreateTopicAdapter adapter, int topicId)
	{
		this.adapter = adapter;
		this.topicId = topicId;
	}

	@Override
	public void onClick(View v)
	{
			Intent intent = new Intent();
			intent.setClass(adapter.context, TopicStatusAcivity.class);
			intent.putExtra("tid", topicId);
			adapter.context.startActivity(intent);
	}
}
