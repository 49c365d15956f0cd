/*
 * Builds rows for the main topic list in one of three modes, chosen by type: "attention",
 * "newpost" or "newtopic". In attention mode, the first managedTopics.size() entries of topics are
 * the managed or followed channels and the rest are suggestions. Headers, separators, the follow
 * button and the change-batch row therefore depend on where a position falls relative to that
 * count. Taps go through RecommendClickListener and long presses through
 * RecommendLongClickListener. A successful follow reaches TopicAttentionCallback, which moves the
 * topic to the front of both lists. The caller is told of events through the supplied Handler.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvario.forum.AttentionDiaLogAcivity;
import com.dalvario.forum.TopicGroupActivity;
import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

public final class RecommendTopicAdapter extends AutoLoadAdapter
{
	/** 数据集合 */
	List<JjbTopicEntity> topics;
	AutoListView listView;
	/**
	 * In attention mode, the size of this list marks where managed rows end inside topics.
	 * TopicAttentionCallback inserts at index 0 of both lists, which keeps the two aligned.
	 */
	List<JjbTopicEntity> managedTopics;
	Context context;
	/**
	 * Compared with equals on every bind. Any value other than the three handled ones leaves row
	 * visibility as it was inflated or as the recycled view left it.
	 */
	String type;
	/**
	 * Receives empty messages 261 and 263. What they trigger is decided by whoever created the
	 * handler.
	 */
	Handler handler;
	/**
	 * Shown before a follow request is sent; TopicAttentionCallback dismisses it on success, on
	 * error code and on failure.
	 */
	ProgressDialogHelper loadingDialog;
	TopicDao actionRecorder;
	private NetClient topicRequest;
	private TopicDao operationRecorder;
	private PrefsHelper prefs;
	/**
	 * Read from the "showTopnum" preference (default 0) each time a managed row is bound.
	 */
	private int topNum;
	int selectedPosition = -1;

	public RecommendTopicAdapter(Context context,
			AutoListView listView, List<JjbTopicEntity> data, String type,
			List<JjbTopicEntity> managedTopics, Handler handler)
	{
		this.context = context;
		this.topics = data;
		this.listView = listView;
		this.managedTopics = managedTopics;
		this.type = type;
		this.handler = handler;
		// The adapter registers itself as the list's scroll listener.
		this.listView.set_OnScrollListener(this);

		actionRecorder = new TopicDao();
		loadingDialog = new ProgressDialogHelper(context);
		topicRequest = new NetClient();
		operationRecorder = new TopicDao();
	}

	@Override
	public int getCount()
	{
		return topics.size();
	}

	@Override
	public Object getItem(int position)
	{
		return topics.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		// The row id is just the position, so ids change whenever topics is reordered.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
        RecommendViewHolder holder;
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.dgq_main_topic_recommend_list_item, parent, false);
            
            // 创建视图持有类，存储对视图控件的引用
        	holder = new RecommendViewHolder();
            convertView.setTag(holder);

        } else {
            holder = (RecommendViewHolder) convertView.getTag();
            
        }

        // These lookups run on every bind, whether the view is new or recycled, so the holder
        // always points at this convertView's own children.
        holder.guessLayout = (LinearLayout) convertView.findViewById(R.id.ll_guess_compile);	
        holder.newCountText = (TextView) convertView.findViewById(R.id.tv_topic_recommend_iv_num);	
        holder.emptyLine = convertView.findViewById(R.id.dgq_view_line_empty);
        holder.adminText = (TextView) convertView.findViewById(R.id.message_is_admin);	
        holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.message_linear_recommend);
        holder.myCreateLayout = (LinearLayout) convertView.findViewById(R.id.ll_topic_my_create);
        holder.myCreateText  = (TextView) convertView.findViewById(R.id.tv_topic_my_create);	
        holder.changeLayout= (RelativeLayout) convertView.findViewById(R.id.rl_main_topi_change);	
        holder.changeText= (TextView) convertView.findViewById(R.id.tv_main_topi_change);	
        holder.topicLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_recommend_topic);
        holder.iconView = (ImageView) convertView.findViewById(R.id.iv_message_icon_recommend);
        holder.titleText = (TextView) convertView.findViewById(R.id.message_title_recommend);
        holder.descText = (TextView) convertView.findViewById(R.id.message_number_recommend);
        holder.enterIcon = (ImageView) convertView.findViewById(R.id.main_topic_recommend_iv_enter);
        holder.musicIcon = (ImageView) convertView.findViewById(R.id.iv_music_recommend);
        holder.groupLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main_topi_ll_group);	
        holder.groupText= (TextView) convertView.findViewById(R.id.tv_main_topi_ll_group);	
        holder.newTopicLine = convertView.findViewById(R.id.dgq_view_line_newtopic);	
        holder.recommendLine = convertView.findViewById(R.id.dgq_view_line_recommend);	
        holder.aipaipaiLine = convertView.findViewById(R.id.dgq_view_line_aipaipai);	
        final JjbTopicEntity topic = topics.get(position);
        prefs = PrefsHelper.getInstance();

        if(type.equals("attention")){
        	holder.newTopicLine.setVisibility(View.VISIBLE);
        	holder.recommendLine.setVisibility(View.GONE);
        	holder.contentLayout.setVisibility(View.VISIBLE);
        	holder.iconView.setVisibility(View.VISIBLE);
        	holder.newCountText.setVisibility(View.VISIBLE);
        	// When managedTopics is empty, every row falls to the suggestion layout in the else
        	// branch below.
        	if(managedTopics.size()>0){
        		// Positions below the managed count are managed or followed channels. Positions at
        		// or after it are suggestions.
        		if(managedTopics.size()>position){
        			holder.groupLayout.setVisibility(View.GONE);
        			holder.changeLayout.setVisibility(View.GONE);
        			// The section header appears only above the first managed row.
        			if(position==0)
        			{
        				holder.myCreateLayout.setVisibility(View.VISIBLE);
        				holder.myCreateText.setText("我管理/关注的频道");
        			}
        			else{
        				holder.myCreateLayout.setVisibility(View.GONE);	
        			}
        			holder.guessLayout.setVisibility(View.GONE);
        			holder.newCountText.setVisibility(View.VISIBLE);	
        			// A count of zero shows blank text rather than "0".
        			if(topic.newPostCount==0){
        				holder.newCountText.setText("");
        			}else{
        				holder.newCountText.setText(topic.newPostCount+"");
        			}
        			holder.newCountText.setTextColor(Color.parseColor("#399cff"));
        			topNum = prefs.getInt("showTopnum", 0);
        			// The gap goes under the last pinned row. With showTopnum 3 and 10 topics,
        			// position 2 hides newTopicLine and shows emptyLine. showTopnum 0 gives -1,
        			// which never matches. A value at or above topics.size() disables the gap.
        			if(position == topNum-1 && topNum-1>=0&&topNum<topics.size())
        			{
        				holder.newTopicLine.setVisibility(View.GONE);
        				holder.emptyLine.setVisibility(View.VISIBLE);
        			}	
        			else{
        				holder.emptyLine.setVisibility(View.GONE);
        			}
        		}else{
        			holder.emptyLine.setVisibility(View.GONE);	
        			// The first suggestion row gets the header. Inside this branch the managed
        			// count is above zero, so the group entry is shown there.
        			if(position==managedTopics.size()){
        				if(managedTopics.size()>0){
        					holder.groupLayout.setVisibility(View.VISIBLE);
        				}else{
        					holder.groupLayout.setVisibility(View.GONE);
        				}
        				holder.myCreateLayout.setVisibility(View.VISIBLE);
        				holder.myCreateText.setText("");	
        			}else{
        				holder.groupLayout.setVisibility(View.GONE);
        				holder.myCreateLayout.setVisibility(View.GONE);	
        			}
        			// Only the last row of the whole list carries the change-batch control.
        			if(position==topics.size()-1){
        				holder.changeLayout.setVisibility(View.VISIBLE);	
        			}else{
        				holder.changeLayout.setVisibility(View.GONE);		
        			}
        			// Suggestion rows show the follow button and hide the new-post count.
        			holder.guessLayout.setVisibility(View.VISIBLE);
        			holder.newCountText.setVisibility(View.GONE);	
        		}
        	}else{
        		holder.emptyLine.setVisibility(View.GONE);	
    			// With no managed topics, position 0 equals managedTopics.size(), so the first row
    			// gets the header while the group entry stays hidden.
    			if(position==managedTopics.size()){
    				if(managedTopics.size()>0){
    					holder.groupLayout.setVisibility(View.VISIBLE);
    				}else{
    					holder.groupLayout.setVisibility(View.GONE);
    				}
    				holder.myCreateLayout.setVisibility(View.VISIBLE);
    				holder.myCreateText.setText("");	
    			}else{
    				holder.groupLayout.setVisibility(View.GONE);
    				holder.myCreateLayout.setVisibility(View.GONE);	
    			}
    			if(position==topics.size()-1){
    				holder.changeLayout.setVisibility(View.VISIBLE);	
    			}else{
    				holder.changeLayout.setVisibility(View.GONE);		
    			}
    			holder.guessLayout.setVisibility(View.VISIBLE);
    			holder.newCountText.setVisibility(View.GONE);	
        	}
        	// A null or empty name leaves the title view untouched.
        	if(topic.towntalkInfo.towntalk!=null&&!topic.towntalkInfo.towntalk.equals("")){
        		// A 15-character name becomes its first 12 characters plus "...", 15 characters in
        		// all.
        		String name = topic.towntalkInfo.towntalk.length() <= 12 ? topic.towntalkInfo.towntalk : (topic.towntalkInfo.towntalk.substring(0, 12) + "...");
        		holder.titleText.setText(name);
        	}
        // The admin badge shows only when isOwner is exactly 1.
        if (topic.towntalkInfo.isOwner == 1) {
				holder.adminText.setVisibility(View.VISIBLE);
		}else{
			holder.adminText.setVisibility(View.GONE);		
		}
        if (topic.towntalkInfo.Ttype == 1) {
			holder.musicIcon.setVisibility(View.VISIBLE);
	    }else {
			holder.musicIcon.setVisibility(View.GONE);
	   }
        String url = topic.towntalkInfo.fullIcon;
        // The tag joins the URL and the position, so the same icon URL on two rows gives different
        // tags.
        holder.iconView.setTag(url + position);
        loadIcon(holder.iconView, topic.towntalkInfo.fullIcon);
        holder.descText.setText(topic.towntalkInfo.desc);
       }
        // This check runs after the attention block, but type can match only one of the modes.
        if (type.equals("newpost"))
		{
        	holder.newCountText.setVisibility(View.GONE);
        	holder.emptyLine.setVisibility(View.GONE);
        	holder.adminText.setVisibility(View.GONE);	
        	holder.newTopicLine.setVisibility(View.GONE);	
        	holder.recommendLine.setVisibility(View.GONE);	
        	holder.aipaipaiLine.setVisibility(View.GONE);	
        	holder.newTopicLine.setVisibility(View.GONE);	
        	// Only the last setVisibility call on a view counts, so recommendLine ends VISIBLE and
        	// newTopicLine ends GONE in this mode.
        	holder.recommendLine.setVisibility(View.VISIBLE);	
        	holder.musicIcon.setVisibility(View.GONE);
        	holder.contentLayout.setVisibility(View.VISIBLE);
        	holder.iconView.setVisibility(View.VISIBLE);
        	String url = topic.towntalkInfo.fullIcon;
        	holder.iconView.setTag(url + position);
        	loadIcon(holder.iconView, topic.towntalkInfo.fullIcon);
        	if(topic.towntalkInfo.towntalk!=null&&!topic.towntalkInfo.towntalk.equals("")){
        		// A 25-character name becomes its first 18 characters plus "...", 21 characters in
        		// all.
        		String name = topic.towntalkInfo.towntalk.length() <= 19 ? topic.towntalkInfo.towntalk : (topic.towntalkInfo.towntalk.substring(0, 18) + "...");
        		holder.titleText.setText(name);
           }
       }else if (type.equals("newtopic"))
		{
    	   holder.newCountText.setVisibility(View.GONE);
			holder.emptyLine.setVisibility(View.GONE);
			holder.adminText.setVisibility(View.GONE);	
			holder.newTopicLine.setVisibility(View.VISIBLE);	
			holder.recommendLine.setVisibility(View.GONE);	
        	holder.musicIcon.setVisibility(View.GONE);
        	holder.contentLayout.setVisibility(View.VISIBLE);
        	holder.iconView.setVisibility(View.VISIBLE);
        	String url = topic.towntalkInfo.fullIcon;
        	holder.iconView.setTag(url + position);
    	   loadIcon(holder.iconView, topic.towntalkInfo.fullIcon);
    	   if(topic.towntalkInfo.towntalk!=null&&!topic.towntalkInfo.towntalk.equals("")){
        		// A 14-character name becomes its first 10 characters plus "...", 13 characters in
        		// all.
        		String name = topic.towntalkInfo.towntalk.length() <= 11 ? topic.towntalkInfo.towntalk : (topic.towntalkInfo.towntalk.substring(0, 10) + "...");
        		holder.titleText.setText(name);
           }
    	   holder.descText.setText(topic.towntalkInfo.desc);
		}
      //设置监听事件
      RecommendClickListener ccl= new RecommendClickListener(holder, topic, position);
      // One listener serves four views; onClick tells them apart by view id.
      holder.guessLayout.setOnClickListener(ccl);
      holder.topicLayout.setOnClickListener(ccl);
      holder.changeText.setOnClickListener(ccl);
      holder.groupText.setOnClickListener(ccl);
      RecommendLongClickListener rl = new RecommendLongClickListener(holder, topic, position);
      // Only the main topic area reacts to long presses.
      holder.topicLayout.setOnLongClickListener(rl);
        	return convertView;
	
	}

	private static void loadIcon(ImageView iconView, String iconUrl)
	{
		// Icons are shown with the rounded display options that ImageLoaderConfig provides.
		ImageLoader.getInstance().displayImage(iconUrl, iconView, ImageLoaderConfig.getRoundedParams().getBitmapParams(), ImageLoaderConfig.getRoundedParams().getPhotoParams());
	}

	/**
	 * Overrides the AutoLoadAdapter hook without doing any work; icons are loaded in getView
	 * instead.
	 */
	@Override
	public void loadVisibleImages()
	{
	}
	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}

	/**
	 * Filled by getView on every bind and kept as the row view's tag.
	 */
	final static class RecommendViewHolder
    {
		/** 标题栏布局*/
		LinearLayout myCreateLayout;
		TextView myCreateText;
		/** 换一批 */
		TextView changeText;
		RelativeLayout changeLayout;
		/** 讨论小组*/
		RelativeLayout groupLayout;
		TextView groupText;
		/** 主频道*/
		RelativeLayout topicLayout;
		/** 空行*/
		View emptyLine;
		/** 消息内容布局 */
		LinearLayout contentLayout;
		/** 关注 */
		LinearLayout guessLayout;
		/** 图标 */
		ImageView iconView;
		/** 标题 */
		TextView titleText;
		/** 描述 */
		TextView descText;
		/** 进入 */
		ImageView enterIcon;
		/** 用户是频道所有者时显示 */
		TextView adminText;
		/**
		 * Shows the new-post count on managed rows only. It is blank when the count is zero.
		 */
		TextView newCountText;	
		/** 带声音 */
		ImageView musicIcon;
		/**新讨论频道*/
		View newTopicLine;
		/**
		 * Separator shown in newpost mode and hidden in the other two modes.
		 */
		View recommendLine;
		/**
		 * Changed only in newpost mode, where it is hidden.
		 */
		View aipaipaiLine;
	}
	/**监听事件*/
	final class RecommendClickListener implements View.OnClickListener
    {
		private RecommendViewHolder holder;
		private JjbTopicEntity topic;
		private int position;

		public RecommendClickListener(RecommendViewHolder holder, JjbTopicEntity topic, int position)
		{
			this.topic = topic;
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{	
			Intent intent = new Intent();		
			switch (v.getId())
			{	
				case R.id.ll_guess_compile:
				{
					// Following needs a logged-in user; otherwise the login screen opens instead.
					if(BaseApp.isLoggedIn())
					{
					//关注频道
						loadingDialog.showStaticMessage("");			
						// joinTownTalk builds the follow request for this tid.
						// TopicAttentionCallback then moves the topic to the top and dismisses the
						// dialog.
						HttpHelper.send(ApiClient.joinTownTalk(topic.tid), new TopicAttentionCallback(RecommendTopicAdapter.this, position, topic));
					}	else
					{
						intent.setClass(context, Loging_Activity.class);
						context.startActivity(intent);
					}
					break;
				}
				case R.id.tv_main_topi_change:
				{
					// Changing the batch is left entirely to the handler's owner; the adapter only
					// signals it.
					handler.sendEmptyMessage(263);
					break;
				}
				case R.id.relativeLayout_recommend_topic:
				{
					// Marks the topic read in the DAO and clears the count on the entity, so its
					// next bind shows a blank count.
					operationRecorder.markTopicRead(topic.tid);
					topic.newPostCount=0;
					intent.setClass(context,TopicStatusAcivity.class);
					intent.putExtra("tid", topic.tid);
					context.startActivity(intent);
					break;
				}
				case R.id.tv_main_topi_ll_group:
				{
					// The operation is logged with an empty label before the group screen opens.
					operationRecorder.logOperation("", OpType.onClick);
					Intent refresh = new Intent();
					refresh.setClass(context, TopicGroupActivity.class);
					context.startActivity(refresh);
					break;
				}
			}
		}
	}
	final class RecommendLongClickListener implements View.OnLongClickListener
    {
		private RecommendViewHolder holder;
		private JjbTopicEntity topic;
		private int position;

		public RecommendLongClickListener(RecommendViewHolder holder, JjbTopicEntity topic, int position)
		{
			this.holder = holder;
			this.topic = topic;
			this.position = position;
		
		}

		@Override
		public boolean onLongClick(View v)
		{
			switch (v.getId())
			{
				case R.id.relativeLayout_recommend_topic:
				{
					// Only managed rows open the dialog. With 3 managed topics, position 2 opens
					// it, while position 3 falls through and returns false.
					if(managedTopics.size()>0&&position<managedTopics.size()){
					Gson gson = new Gson();
					Bundle bundle =new Bundle();
					Intent intent = new Intent();
					intent.setClass(context,AttentionDiaLogAcivity.class);
					intent.putExtra("tid", topic.tid);
					intent.putExtra("towntalk", topic.towntalkInfo.towntalk);
					intent.putExtra("mark", topic.mark);
					intent.putExtra("posttype", topic.towntalkInfo.Ttype);
					intent.putExtra("binding", topic.towntalkInfo.binding);
					intent.putExtra("postCount", topic.newPostCount);
					intent.putExtra("showTop", topic.showTop);
					intent.putExtra("uid", topic.towntalkInfo.users.uid);
					// The full towntalkInfo is also sent as JSON under "rowData", besides the
					// separate extras above.
					intent.putExtra("rowData", gson.toJson(topic.towntalkInfo));
					context.startActivity(intent);
					return true;
					}
					break;
				}
				
			}
			// Returning false leaves the long press unconsumed.
			return false;
		}
	}

	

}
