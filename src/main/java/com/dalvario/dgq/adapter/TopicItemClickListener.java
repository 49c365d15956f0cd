/*
 * Row click handler for TopicListAdapter3. It records the row as selected, marks the topic read
 * through the adapter's TopicDao and refreshes the list. It then opens PostListActivity with the
 * topic's id, title, add date, description, author details and post type as extras.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.PostListActivity;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.util.DateFormatUtil;

final class TopicItemClickListener implements View.OnClickListener
{

	final TopicListAdapter3 adapter;
	final int position;
	final JjbTolkInfo topic;

	TopicItemClickListener(TopicListAdapter3 adapter, int position, JjbTolkInfo topic)
	{
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}

	@Override
	public void onClick(View v)
	{
		adapter.selectedPosition = position;
		adapter.recorder.markTopicRead(topic.tid);
		adapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setClass(adapter.context, PostListActivity.class);
		intent.putExtra("tid", topic.tid);
		intent.putExtra("towntalk", topic.towntalk);
		// adddate is turned into a string of seconds before DateFormatUtil formats it.
		intent.putExtra("datetime", DateFormatUtil.formatDateFromSeconds("" + topic.adddate));
		intent.putExtra("desc", topic.desc);
		intent.putExtra("author", topic.users.nickname);
		intent.putExtra("", topic.users.sex);
		intent.putExtra("avatar", topic.users.fullAvatar);
		intent.putExtra("posttype", topic.Ttype);
		adapter.context.startActivity(intent);
	}
}
