/*
 * Renders JjbTolkInfo channel rows in one of two styles chosen by status. Status 0 shows the icon,
 * a shortened description and the thread count. Status 1 shows a member support count. Every row's
 * title is shortened, the first match of the current keyword is painted red, and a tap opens
 * TopicStatusClickListener for that position. Each icon view is tagged with its fullIcon URL, so
 * loadVisibleImages can find the icons of on-screen rows through listView.findViewWithTag and
 * request them again.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.image.BitmapCache;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class TolkInfoListAdapter extends AutoLoadAdapter {
	List<JjbTolkInfo> items;// 记录所有的数据
	
	/**
	 * getView searches titles for this text with indexOf.
	 */
	String keyword = "";

	public TolkInfoListAdapter(Context context, AutoListView listView,
			List<JjbTolkInfo> items) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		// The adapter hands itself to the list as its scroll listener at construction.
		listView.set_OnScrollListener(this);
	}
	
	/**
	 * keyword must not be null, because String.indexOf(null) throws NullPointerException.
	 */
	public void setKeyword(String keyword){
		this.keyword = keyword;
	}


	public int getCount() {
		return this.items.size();
	}


	public Object getItem(int position) {
		return items.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_main_topic_list_item, null);
			holder.messageLayout = (LinearLayout) convertView
					.findViewById(R.id.message_linear);
			holder.title = (TextView) convertView
					.findViewById(R.id.message_title);
			holder.number = (TextView) convertView
					.findViewById(R.id.message_number);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_message_icon);
			holder.colorTag = (TextView) convertView.findViewById(R.id.tv_color);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.tv_topic_like_numbers);
			holder.line = convertView
					.findViewById(R.id.v_topic_line);
			holder.lineTwo = convertView
					.findViewById(R.id.v_topic_line_two);
			holder.compileLayout = (LinearLayout) convertView.findViewById(R.id.ll_topic_compile);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only statuses 0 and 1 set up the row's views; for any other value the views keep the
		// state left by the recycled row.
		JjbTolkInfo tolkinfo = items.get(position);

		Log.d("sample_user", tolkinfo.status +" 是否开启");
		
		if(tolkinfo.status == 0){
			// The URL tag is what loadVisibleImages later matches with findViewWithTag.
			holder.icon.setTag(tolkinfo.fullIcon);
			loadImage(holder.icon, tolkinfo.fullIcon);
			
			holder.icon.setVisibility(View.VISIBLE);
			holder.number.setVisibility(View.VISIBLE);
			
			// A description of 18 characters or fewer shows whole. A 25-character one shows its
			// first 18 plus "...".
			if (tolkinfo.desc == null || tolkinfo.desc.equals("")) {
				holder.number.setText("此频道暂时没有详细介绍");
			} else
				holder.number
						.setText(tolkinfo.desc.length() <= 18
								? tolkinfo.desc
								: tolkinfo.desc.substring(0, 18) + "...");
			
			holder.compileLayout.setVisibility(View.GONE);
			holder.number.setTextColor(Color.parseColor("#888888"));
			holder.likeCount.setText(""+tolkinfo.threads);
			holder.colorTag.setVisibility(View.INVISIBLE);
			
			//第一个隐藏灰线
			if (position == 0){
				holder.line.setVisibility(View.GONE);
				holder.lineTwo.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
				holder.lineTwo.setVisibility(View.GONE);
			}
		} else if (tolkinfo.status == 1){
			holder.icon.setTag(tolkinfo.fullIcon);
			loadImage(holder.icon, tolkinfo.fullIcon);
			holder.likeCount.setText(tolkinfo.members+"人支持");
			holder.number.setVisibility(View.GONE);
			holder.colorTag.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
			holder.lineTwo.setVisibility(View.VISIBLE);


		}
		
		// A new listener is built on every bind so it holds this row's position.
		holder.messageLayout.setOnClickListener(new TopicStatusClickListener(this, position));
		
		// Titles of up to 13 characters show whole. A 20-character title keeps its first 12
		// characters plus "...".
		displayTitle = items.get(position).towntalk.length() <= 13
				? items.get(position).towntalk
				: items.get(position).towntalk.substring(0, 12) + "...";
				
		// Only the first occurrence in the shortened title is found. A keyword that lies past the
		// cut point gets no highlight.
		int i = displayTitle.indexOf(keyword);
		
		// 标题中的关键字标红
		if(i>=0){
		      int end = i + keyword.length();
		      
		      SpannableStringBuilder ssb = new SpannableStringBuilder(displayTitle);
		      // The span ends before end, so it covers exactly the keyword's characters.
		      ssb.setSpan(new ForegroundColorSpan(Color.RED), i,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		      
		      holder.title.setText(ssb);
		} else {
			holder.title.setText(displayTitle); 
		
		}

		return convertView;
	}

	/**
	 * The URL is recorded in BitmapCache even when image is null; only the display request needs a
	 * view.
	 */
	private static void loadImage(ImageView image, String url) {
		BitmapCache.cacheUrl(url);
		if (image != null) {
			ImageLoader.getInstance().displayImage(url, image,
					ImageLoaderConfig.getRoundedParams().getBitmapParams(),
					ImageLoaderConfig.getRoundedParams().getLoadingListener());
		}
	}

	@Override
	public void loadVisibleImages() {
		// Walks positions from the first to the last visible one, inclusive. It stops early once
		// the index reaches items.size().
		int startPos = 0;
		try {
			startPos = takeFirstVisible();
			String key;
			while (startPos <= getLastVisible()) {
				if (startPos < items.size()) {
					key = items.get(startPos).fullIcon;
					
					// findViewWithTag compares tags with equals. If two rows share one icon URL,
					// only the first matching view found gets this request.
					ImageView iconImage = (ImageView) listView.findViewWithTag(key);
					if (iconImage != null){
						ImageLoader.getInstance().displayImage(key, iconImage,
								ImageLoaderConfig.getRoundedParams().getBitmapParams(),
								ImageLoaderConfig.getRoundedParams().getLoadingListener());
					}
					startPos++;
				} else {
					return;
				}
			}
		} catch (Exception e) {
			// On any exception it logs the position reached, and the remaining rows are skipped.
			Log.e("loadImage", String.valueOf(startPos));
			e.printStackTrace();
		}
	}

	/**
	 * Caches a row's child views in the row's tag so they are looked up once per inflated row.
	 */
	static final class ViewHolder {

		TextView title;

		TextView number;

		ImageView icon;

		TextView colorTag;

		LinearLayout messageLayout;
		
		LinearLayout compileLayout;
		
		TextView likeCount;
		
		View line;
		View lineTwo;
	}

	Context context;
	
	AutoListView listView;
	
	/**
	 * Overwritten on every getView call; it holds only the title most recently bound.
	 */
	private String displayTitle;
}
