/*
 * Binds the topic rows of a list. Each row shows the topic's display count and a shortened title,
 * hides the separator above the first row, and opens the topic detail screen through
 * CreateTopicClickListener when tapped. Titles longer than 18 characters are cut to 17 characters
 * plus an ellipsis. The first match of keyword inside the shortened title is colored red.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.alrario.activity.R;

import java.util.List;

public final class CreateTopicAdapter extends BaseListAdapter
{
	
	/** 数据集合 */
	private List<JjbTolkInfo> topics;
	AutoListView listView;
	Context context;
	int topicId;
	String keyword = "";
	private String title;

	public CreateTopicAdapter(Context context, AutoListViewWithScrollView listView, List<JjbTolkInfo> data)
	{
		super(data,R.layout.dgq_create_topic_list_item);
		this.context = context;
		this.topics = data;
		this.listView = listView;
		// The adapter passes itself to the list, so it receives the list's scroll callbacks
		// through whatever listener type BaseListAdapter provides.
		this.listView.set_OnScrollListener(this);
	}

	@Override
	public void bindItem(ItemHolder holder, Object data, int position)
	{
		JjbTolkInfo topic = (JjbTolkInfo) data;
			LinearLayout computerLayout = (LinearLayout) holder.findView(R.id.message_linear);
			holder.setVisibility(R.id.message_number, View.VISIBLE);
			holder.setText(R.id.message_number,topic.displays+"");
			
			if(position==0)
			{
			holder.setVisibility(R.id.v_topic_line_two, View.GONE);
			}
			else
			{
			holder.setVisibility(R.id.v_topic_line_two, View.VISIBLE);
			}
			
			// This field is overwritten on every bind, but the listener takes its own int copy, so
			// each row keeps the id of its own topic.
			topicId = topic.tid;
			computerLayout.setOnClickListener(new CreateTopicClickListener(this, topicId));
			 // A 20-character name becomes its first 17 characters plus "...", 20 characters in
			 // all. An 18-character name is kept whole.
			 title = topic.towntalk.length() <= 18 ? topic.towntalk : (topic.towntalk.substring(0, 17) + "...");
			int index = title.indexOf(keyword);
			if (index >= 0)
			{
				// The span end is exclusive: keyword "ab" found at index 3 colors characters 3 and
				// 4 (span 3..5).
				int compliteIndex = index + keyword.length();
				SpannableStringBuilder style = new SpannableStringBuilder(title);
				style.setSpan(new ForegroundColorSpan(Color.RED), index, compliteIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.setText(R.id.message_title, style);
			}
			else
			{
				holder.setText(R.id.message_title, title);
			}
		
	
	}


}
