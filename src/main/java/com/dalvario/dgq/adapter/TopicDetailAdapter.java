/*
 * Renders TopicDetail rows in two forms. A row with flag 1 is a header: it shows the title bar and
 * its button, whose TopicOpenListener picks a screen by listType. Any other row is a full entry
 * with icon, shortened title and description, new-post count, an admin mark when the topic's uid
 * is the signed-in user's, and a music button for posttype 1. Tapping a full entry runs
 * TopicItemClickListener2. The listeners read this adapter's package fields (topics, context,
 * listType, selectedPosition, topicTracker, statsHelper), so those fields are state shared with
 * them.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class TopicDetailAdapter extends BaseAdapter {
	List<TopicDetail> topics;// 记录所有的数据

	public TopicDetailAdapter(Context context, AutoListView listView,
			List<TopicDetail> items, String searText) {
		this.context = context;
		this.topics = items;
		this.listView = listView;
		// The search-text argument is kept as source; the value "TopicRecommendActivity" hides the
		// header title and its button.
		this.source = searText;
		// TopicItemClickListener2 uses this DAO to mark a tapped topic as read.
		topicTracker = new TopicDao();
		sessionHelper = PrefsHelper.getInstance();
	}


	public int getCount() {
		return this.topics.size();
	}


	public Object getItem(int position) {
		return topics.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_main_topic_list_item, null);
			holder = new ViewHolder();
			holder.root = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout);
			holder.messageLayout = (LinearLayout) convertView
					.findViewById(R.id.message_linear);
			holder.title = (TextView) convertView
					.findViewById(R.id.message_title);
			holder.number = (TextView) convertView
					.findViewById(R.id.message_number);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_message_icon);
			holder.colorTag = (TextView) convertView.findViewById(R.id.tv_color);
			
			holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_title);
			holder.topicTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.titleButton = (Button) convertView.findViewById(R.id.btn_title);
			
			holder.messageFrame = (FrameLayout) convertView.findViewById(R.id.fl_message);
			
			holder.statusButton = (Button) convertView
					.findViewById(R.id.btn_status);
			holder.musicButton = (Button) convertView
					.findViewById(R.id.btn_music);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.tv_topic_like_numbers);
			holder.enterIcon = (ImageView) convertView
					.findViewById(R.id.tv_enter_topic);
			holder.line = convertView
					.findViewById(R.id.v_topic_line);
			holder.adminTag = (TextView) convertView
					.findViewById(R.id.tv_message_admin);
			
			// 推荐页面隐藏标题和按钮
			if (source!=null&&source.equals("TopicRecommendActivity")){
				holder.topicTitle.setVisibility(View.GONE);
				holder.titleButton.setVisibility(View.GONE);
			} else {
				holder.titleButton.setVisibility(View.VISIBLE);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (topics.size() > 0) {
			// A fresh TopicDao replaces statsHelper on each bind. TopicOpenListener logs through
			// it, so at least one row must have been bound before its button is tapped.
			statsHelper = new TopicDao();
			TopicDetail topicDetail = topics.get(position);
			
			//管理员标记
			if (topicDetail.uid == BaseApp.userSession.uid) {
				holder.adminTag.setVisibility(View.VISIBLE);
				
			} else {
				holder.adminTag.setVisibility(View.GONE);
				
			}
			
			// 音乐
			if (topicDetail.posttype == 1) {
				holder.musicButton.setVisibility(View.VISIBLE);
			} else {
				holder.musicButton.setVisibility(View.GONE);
			}
			
			// Header row: the entry views are hidden and the row stops responding to taps.
			if(1==topicDetail.flag){
				
				holder.enterIcon.setVisibility(View.GONE);
				holder.title.setVisibility(View.GONE);
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
				
				// With listType 2 the title button keeps the state set earlier; any other listType
				// hides it.
				if (listType == 2){
					holder.enterIcon.setVisibility(View.GONE);
				} else {
					holder.titleButton.setVisibility(View.GONE);
				}
				
				holder.messageFrame.setVisibility(View.GONE);
				
				holder.icon.setVisibility(View.GONE);
				holder.number.setVisibility(View.GONE);
				holder.colorTag.setVisibility(View.GONE);
				holder.messageLayout.setClickable(false);
				
			} else {
				
				//第一个隐藏灰线
				if (position == 0)
					holder.line.setVisibility(View.GONE);
				else
					holder.line.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.VISIBLE);
				holder.titleLayout.setVisibility(View.GONE);
				
				holder.icon.setVisibility(View.VISIBLE);
				holder.number.setVisibility(View.VISIBLE);
				holder.colorTag.setVisibility(View.VISIBLE);
				holder.messageFrame.setVisibility(View.VISIBLE);
				holder.messageLayout.setClickable(true);
				
				String icon = topicDetail.icon;
				String url = null;
				
				// Inserts "_" before the last dot: "img/a.png" gives "img/a_.png". The icon must
				// contain a dot, or substring(0, -1) throws StringIndexOutOfBoundsException.
				if (icon != null && !icon.equals("")) {
					url = icon.substring(0, icon.lastIndexOf("."))
							+ "_"
							+ icon.substring(icon.lastIndexOf("."),
							icon.length());
				}
				// The tag joins the icon string and the position, so "a.png" at position 3 becomes
				// "a.png3".
				holder.icon.setTag(icon+position);
				// Titles of up to 13 characters show whole; longer ones keep 12 characters plus
				// "...".
				holder.title.setText(topicDetail.towntalk.length() <= 13
						? topicDetail.towntalk
						: topicDetail.towntalk.substring(0, 12) + "...");
	
				// Descriptions of up to 18 characters show whole. A 20-character one shows its
				// first 17 plus "...".
				if (topicDetail.desc == null || topicDetail.desc.equals("")) {
					holder.number.setText("此频道主很懒，没有写频道简介呢~");
				} else
					holder.number
							.setText(topicDetail.desc.length() <= 18
									? topicDetail.desc
									: topicDetail.desc.substring(0, 17) + "...");
				
				// The count view shows only for a positive newPostCount and is hidden for 0 or
				// less.
				if (topicDetail.newPostCount>0) {
					holder.likeCount.setVisibility(View.VISIBLE);
					holder.likeCount.setText(""+topicDetail.newPostCount);
				}
			 else
				holder.likeCount.setVisibility(View.GONE);
	
				String color = topicDetail.color;
				
				// color must be a string Color.parseColor accepts, such as #RRGGBB or a named
				// colour, or it throws IllegalArgumentException. The tag is then set INVISIBLE, so
				// it keeps its space but is not drawn.
				holder.colorTag.setBackgroundColor(Color.parseColor(color));
				holder.colorTag.setVisibility(View.INVISIBLE);
				loadImage(holder.icon, icon);
				
				// 推荐页面隐藏标题和按钮
				if (source!=null&&source.equals("TopicRecommendActivity")){
					holder.topicTitle.setVisibility(View.GONE);
					holder.titleButton.setVisibility(View.GONE);
				} else {
					holder.titleButton.setVisibility(View.VISIBLE);
				}
				
				// New listeners are attached on each bind; the item listener holds this row's
				// position.
				holder.titleButton.setOnClickListener(new TopicOpenListener(this));
				
				holder.messageLayout.setOnClickListener(new TopicItemClickListener2(this, position));
			}
				
		} else
			holder.messageLayout.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Taken from PrefsHelper at construction.
	 */
	com.dalvario.dgq.util.PrefsHelper sessionHelper;
	

	/**
	 * Replaced on every bind and read by TopicOpenListener for operation logging.
	 */
	com.dalvario.dgq.database.TopicDao statsHelper;

	/**
	 * Created once in the constructor; shared with TopicItemClickListener2 for marking topics
	 * read.
	 */
	com.dalvario.dgq.database.TopicDao topicTracker;
	

	/**
	 * Requests the image with the rounded display options only when the view is non-null.
	 */
	private static void loadImage(ImageView image, String url) {
		if (image != null && image != null) {
			ImageLoader.getInstance().displayImage(url, image,
					ImageLoaderConfig.getRoundedParams().getBitmapParams(),
					ImageLoaderConfig.getRoundedParams().getLoadingListener());
		}
	}

	static final class ViewHolder {

		TextView title;

		TextView number;

		ImageView icon;

		TextView colorTag;

		LinearLayout messageLayout;

		RelativeLayout root;
		
		RelativeLayout titleLayout;
		
		FrameLayout messageFrame;
		
		TextView topicTitle;

		Button	statusButton,titleButton,musicButton;
		TextView likeCount;

		ImageView enterIcon;
		
		View line;
		
		TextView adminTag;
	}

	/**
	 * TopicOpenListener opens PostListActivity for 2 and TopicRecommendActivity for 1. In getView,
	 * 2 keeps a header's title button and other values hide it.
	 */
	int listType;
	AutoListView listView;
	Context context;
	/**
	 * -1 means no row chosen; TopicItemClickListener2 sets it to the tapped position.
	 */
	int selectedPosition = -1;
	private String source;

}
