/*
 * Opens TopicStatusAcivity for a tapped topic row, passing that topic's tid as the "tid" extra.
 */
package com.dalvario.dgq.login;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.dgq.entity.JjbTolkInfo;

/**
 * 点击主题时打开主题详情的监听器。
 */
final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	
	private final AddAttentionTopic topic;

	TopicItemClickListener(AddAttentionTopic topic) {
		this.topic = topic;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this.topic, TopicStatusAcivity.class);
		// The click position is used as a direct index into topicList, so the list's order must
		// match the rows on screen.
		JjbTolkInfo topicObj = topic.topicList.get(position);
		intent.putExtra("tid", topicObj.tid);
		this.topic.startActivity(intent);
	}
	
}
