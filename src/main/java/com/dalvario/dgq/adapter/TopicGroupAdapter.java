/*
 * Binds TopicGroup entries to the main topic list item layout. Each row shows the group name as
 * its title, the description in the number field and the icon loaded from fullIcon, with the
 * message badge and the compile area hidden.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;

import com.dalvario.dgq.entity.TopicGroup;
import com.alrario.activity.R;

import java.util.List;

public final class TopicGroupAdapter extends BaseListAdapter {
	private Context context;
	private List<TopicGroup> groups;

	@Override
	public final void bindItem(ItemHolder holder, Object item, int position) {
		TopicGroup group = (TopicGroup) item;
		holder.setVisibility(R.id.fl_message, View.GONE)
		.setText(R.id.message_title, group.name)
		.setText(R.id.message_number, group.description)
		.setImageUrl(R.id.iv_message_icon, group.fullIcon)
		.setVisibility(R.id.ll_topic_compile,View.GONE);
	}

	public TopicGroupAdapter(Context context, List<TopicGroup> groups) {
		super(groups, R.layout.dgq_main_topic_list_item);
		this.context = context;
		this.groups = groups;
	}
}
