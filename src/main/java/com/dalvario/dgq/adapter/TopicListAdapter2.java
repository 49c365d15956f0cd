package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;

import com.alrario.activity.R;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * 频道列表adapter。isFromPost 为 true 时用于发帖时选择频道，不显示关注状态。
 */
public final class TopicListAdapter2 extends BaseListAdapter<JjbTolkInfo> {

	private boolean isFromPost;
	int selectedPosition = -1;

	public TopicListAdapter2(Context context, AutoListView listView, List<JjbTolkInfo> topics, boolean isFromPost) {
		super(topics, R.layout.dgq_main_topic_list_item);
		this.isFromPost = isFromPost;
		listView.set_OnScrollListener(this);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public void bindItem(ItemHolder holder, JjbTolkInfo topic, int position) {
		holder.setVisibility(R.id.fl_message, View.GONE)
				.setVisibility(R.id.v_topic_line, position == 0 ? View.GONE : View.VISIBLE)
				.setVisibility(R.id.btn_music, topic.Ttype == 1 ? View.VISIBLE : View.GONE);
		if (isFromPost) {
			holder.setVisibility(R.id.ll_topic_compile, View.GONE);
		} else {
			holder.setVisibility(R.id.ll_topic_compile, View.VISIBLE)
					.setText(R.id.tv_topic_compile, topic.mark == 1 ? "已关注" : "关注");
		}
		holder.setText(R.id.message_title, topic.towntalk.length() <= 13 ? topic.towntalk : (topic.towntalk.substring(0, 12) + "..."))
				.setText(R.id.message_number, topic.desc)
				.setImageUrl(R.id.iv_message_icon, topic.fullIcon);
	}
}
