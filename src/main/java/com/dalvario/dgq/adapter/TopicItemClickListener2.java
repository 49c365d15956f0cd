/*
 * Opens the post list for a tapped topic row. It stores the row as the adapter's selectedPosition,
 * marks the topic read through the adapter's TopicDao and refreshes the list. It then starts
 * PostListActivity with the topic's fields as intent extras.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.PostListActivity;

final class TopicItemClickListener2 implements View.OnClickListener {

	public void onClick(View v) {
		// position was captured when the row was bound, so it indexes whatever the topics list
		// holds at tap time.
		adapter.selectedPosition = position;
		adapter.topicTracker.markTopicRead(adapter.topics.get(position).tid);
		adapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setClass(adapter.context, PostListActivity.class);
		// Each extra re-reads topics.get(position); these key names are what PostListActivity
		// receives.
		intent.putExtra("tid", adapter.topics.get(position).tid);
		intent.putExtra("towntalk", adapter.topics.get(position).towntalk);
		intent.putExtra("datetime", adapter.topics.get(position).datetime);
		intent.putExtra("desc", adapter.topics.get(position).desc);
		intent.putExtra("author", adapter.topics.get(position).author);
		intent.putExtra("color", adapter.topics.get(position).color);
		intent.putExtra("sex", adapter.topics.get(position).sex);
		intent.putExtra("avatar", adapter.topics.get(position).avatar);
		intent.putExtra("posttype", adapter.topics.get(position).posttype);
		intent.putExtra("icon", adapter.topics.get(position).icon);
		intent.putExtra("threads", adapter.topics.get(position).threads);
		adapter.context.startActivity(intent);

	}

	TopicItemClickListener2(TopicDetailAdapter topicDetailAdapter, int position) {
		adapter = topicDetailAdapter;
		this.position = position;
	}

	final int position;

	final TopicDetailAdapter adapter;
}
