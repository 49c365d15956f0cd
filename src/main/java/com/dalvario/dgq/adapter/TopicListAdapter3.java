/*
 * Binds rows of the channel list. Each row shows a title, description, icon, an optional music
 * marker and a follow button styled by topic.mark: 1 means followed and is gray, anything else is
 * green. Tapping the row goes through TopicItemClickListener. Tapping the follow button goes
 * through FollowClickListener, which needs a logged-in user, sends a join request that
 * FollowCallback2 handles, and shows the row as followed right away.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

/**
 *  频道列表adapter
 */
public final class TopicListAdapter3 extends BaseListAdapter{

	/**
	 * Also used by TopicItemClickListener to mark a topic read when its row is tapped.
	 */
	TopicDao recorder;
	/** 数据集合 */
	private List<JjbTolkInfo> topics;
	AutoListView listView;
	Context context;
	/**
	 * Written by TopicItemClickListener when a row is tapped. -1 means no row has been picked.
	 */
	int selectedPosition = -1;
	/**
	 * Scratch copy of the current topic's mark, overwritten on every bind.
	 */
	private int mark;

	public TopicListAdapter3(Context context, AutoListView listView,List<JjbTolkInfo> data)
	{
		super(data,R.layout.dgq_main_topic_list_item);
		this.context = context;
		this.topics = data;
		this.listView = listView;
		// The adapter registers itself as the list's scroll listener.
		this.listView.set_OnScrollListener(this);
		recorder = new TopicDao();
	}

	@Override
	public void bindItem(ItemHolder holder, Object data, final int position) {
		final JjbTolkInfo topic = (JjbTolkInfo)data;		
		ImageView iconView = (ImageView)holder.findView(R.id.iv_message_icon);
		LinearLayout computerLayout = (LinearLayout) holder.findView(R.id.message_linear);
		FrameLayout messageFrame = (FrameLayout)holder.findView(R.id.fl_message);	
		// The message frame is hidden on every row.
		messageFrame.setVisibility(View.GONE);
		LinearLayout compile = (LinearLayout)holder.findView(R.id.ll_topic_compile);	
		TextView compileText = (TextView)holder.findView(R.id.tv_topic_compile);	
		
		// The first row has no separator line above it.
		if(position==0)
		{
      holder.setVisibility(R.id.v_topic_line, View.GONE);	
		}
		else
		{
		holder.setVisibility(R.id.v_topic_line, View.VISIBLE);	
		}
		
		mark = topic.mark;
		// Only a mark of exactly 1 gets the gray followed style. 0 and every other value get the
		// green one.
		if(mark ==1)
		{
		holder.setText(R.id.tv_topic_compile, "")
		.setBackgroundResource(R.id.ll_topic_compile, R.drawable.dgq_attention_gray_shape)
		.setTextColor(R.id.tv_topic_compile, Color.parseColor("#999999"));
		}
		else
		{
		holder.setText(R.id.tv_topic_compile, "")
		.setBackgroundResource(R.id.ll_topic_compile, R.drawable.dgq_attention_green_shape)
		.setTextColor(R.id.tv_topic_compile, Color.parseColor("#ffffff"));
			
		}
		
		String iconUrl = topic.fullIcon;
		if(iconUrl !=null&&!iconUrl.equals(""))
		{
			 StringBuilder build = new StringBuilder();
			   build.append(iconUrl.substring(0,
					     iconUrl.lastIndexOf("."))).append("_")
					     .append(iconUrl.substring(
					    		 iconUrl.lastIndexOf("."),
					     iconUrl.length()));
		}
       
			// The icon view is tagged with the raw fullIcon URL, without the position.
			iconView.setTag(topic.fullIcon);
			if(topic.Ttype==1)
			{
				holder.setVisibility(R.id.btn_music, View.VISIBLE);
			}
			else
			{
				holder.setVisibility(R.id.btn_music, View.GONE);
			}
			
			//设置监听事件
			compile.setOnClickListener(new FollowClickListener(holder, topic));
			computerLayout.setOnClickListener(new TopicItemClickListener(this,position, topic));
			
			// A 20-character name becomes its first 12 characters plus "...", 15 characters in
			// all. A 13-character name is kept whole.
			holder.setText(R.id.message_title, topic.towntalk.length() <= 13 ? topic.towntalk : (topic.towntalk.substring(0, 12) + "..."))
			.setText(R.id.message_number,topic.desc)
			.setImageUrl(R.id.iv_message_icon,topic.fullIcon);
			
	}
	
	final class FollowClickListener implements View.OnClickListener
    {
		/**
		 * Kept so the button can be restyled in place when tapped.
		 */
		ItemHolder holder;
		private JjbTolkInfo topic;
	
		public FollowClickListener(ItemHolder holder, JjbTolkInfo topic)
		{
			this.holder = holder;
			this.topic = topic;

			
		}

		@Override
		public void onClick(View v)
		{
			
			switch (v.getId())
			{
				case R.id.ll_topic_compile:
				{
					if(BaseApp.isLoggedIn())
					{
						// Only mark 0 sends a request. Any other mark just shows the
						// already-followed toast.
						if(topic.mark==0)
						{
		                   HttpHelper.send(ApiClient.joinTownTalk(topic.tid), new FollowCallback2(TopicListAdapter3.this, topic));
		                    // The topic is marked followed before the reply arrives.
		                    // FollowCallback2 sets it to 1 again on success or back to 0 on
		                    // failure.
		                    topic.mark=1;

		                    holder.setVisibility(R.id.ll_topic_compile, View.VISIBLE)
		                    .setText(R.id.tv_topic_compile, "")
		            		.setBackgroundResource(R.id.ll_topic_compile, R.drawable.dgq_attention_gray_shape)
		            		.setTextColor(R.id.tv_topic_compile, Color.parseColor("#999999"));
		                    // Refreshing the whole list re-binds every row from its topic's mark.
		                    notifyDataSetChanged();
						}
						else
						{
							BaseApp.showToast("你已关注该频道");
						}
					}
					else
					{
						Intent intent = new Intent(context,Loging_Activity.class);
						context.startActivity(intent);
					}
					break;
				}

			}
		}

	}
}
