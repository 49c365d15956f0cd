/*
 * Renders TopicDetail rows in each topic's own colour. The title is tinted, a thread-count line is
 * shown, and a colour bar is painted behind. The row at selectedPosition instead gets a background
 * in the topic colour, white text and the derived "_" icon URL. On every bind the child views are
 * looked up again and the visibilities reset, so a recycled row always starts from the same state.
 * loadVisibleImages does nothing here because getView requests each icon directly.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class TopicListAdapter4 extends AutoLoadAdapter {
	private List<TopicDetail> topics;// 记录所有的数据

	public TopicListAdapter4(Context context, List<TopicDetail> topics,
			AutoListView listView) {
		this.context = context;
		this.topics = topics;
		this.listView = listView;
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
			// The tag holds the same holder object that is filled below, so setting it before the
			// lookups is enough.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These lookups run on every call, including for recycled rows, not only on inflation.
		holder.root = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout);

		holder.blankText = (TextView) convertView.findViewById(R.id.tv_blank);
		holder.messageLayout = (LinearLayout) convertView
				.findViewById(R.id.message_linear);
		holder.titleText = (TextView) convertView
				.findViewById(R.id.message_title);
		holder.numberText = (TextView) convertView
				.findViewById(R.id.message_number);
		holder.icon = (ImageView) convertView
				.findViewById(R.id.iv_message_icon);
		holder.colorBar = (TextView) convertView.findViewById(R.id.tv_color);
		holder.companyNotOpenText = (TextView) convertView
				.findViewById(R.id.tv_companyNotOpen);
		holder.statusButton = (Button) convertView
				.findViewById(R.id.btn_status);
		holder.statusButton2 = (Button) convertView
				.findViewById(R.id.btn_status_2);
		holder.musicButton = (Button) convertView
				.findViewById(R.id.btn_music);
		// Resets the status buttons, notice texts and main views to one fixed state before the
		// row's data is applied.
		holder.blankText.setVisibility(View.GONE);
		holder.companyNotOpenText.setVisibility(View.GONE);
		holder.statusButton.setVisibility(View.GONE);
		holder.statusButton2.setVisibility(View.GONE);
		holder.icon.setVisibility(View.VISIBLE);
		holder.root.setVisibility(View.VISIBLE);
		holder.messageLayout.setVisibility(View.VISIBLE);
		holder.titleText.setVisibility(View.VISIBLE);
		holder.numberText.setVisibility(View.VISIBLE);
		holder.colorBar.setVisibility(View.VISIBLE);

		TopicDetail topicDetail = topics.get(position);

		String icon = topicDetail.icon;
		String url = null;
		// Inserts "_" before the last dot, so "pic/t.png" gives "pic/t_.png". The icon needs a
		// dot, or substring(0, -1) throws StringIndexOutOfBoundsException.
		if (icon != null && !icon.equals("")) {
			url = icon.substring(0, icon.lastIndexOf("."))
					+ "_"
					+ icon.substring(icon.lastIndexOf("."),
							icon.length());
		}

		// The tag here is the Integer position, not a URL.
		holder.icon.setTag(position);
		// Both branches below request an image again. For the selected row the second request uses
		// url in place of icon.
		loadImage(holder.icon, icon);
		if (topicDetail.towntalk != null
				&& !topicDetail.towntalk.equals("")) {
			// Titles of up to 11 characters show whole; a 15-character title shows its first 10
			// plus "...". A null or empty title clears the text.
			holder.titleText
					.setText(topicDetail.towntalk.length() <= 11
							? topicDetail.towntalk
							: topicDetail.towntalk.substring(0, 10)
									+ "...");
		} else {
			holder.titleText.setText("");
		}

		// topicDetail.color must be parseable by Color.parseColor, or this line and the colour
		// calls below throw IllegalArgumentException.
		holder.titleText.setTextColor(Color.parseColor(topicDetail.color));
		holder.numberText.setText("已产生" + topicDetail.threads + "条内容");
		holder.colorBar.setBackgroundColor(Color
				.parseColor(topicDetail.color));

		// Selected row: topic-coloured background with white title and count. Other rows: white
		// background, grey count and topic-coloured title.
		if (selectedPosition == position) {
			loadImage(holder.icon, url);
			holder.root.setBackgroundColor(Color
					.parseColor(topicDetail.color));
			holder.numberText.setTextColor(Color.WHITE);
			holder.titleText.setTextColor(Color.WHITE);
		} else {
			holder.root.setBackgroundColor(Color.WHITE);
			loadImage(holder.icon, icon);
			holder.numberText.setTextColor(Color
					.parseColor("#888888"));
			holder.titleText.setTextColor(Color
					.parseColor(topicDetail.color));
		}
		return convertView;
	}

	/**
	 * Uses the photo display options, and the view is set to stretch the image to its bounds with
	 * FIT_XY.
	 */
	private static void loadImage(ImageView image, String url) {
		if (image != null) {
			ImageLoader.getInstance().displayImage(url, image,
					ImageLoaderConfig.getPhotoParams().getBitmapParams(),
					ImageLoaderConfig.getPhotoParams().getLoadingListener());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	@Override
	public void loadVisibleImages() {
	}

	private Context context;
	private AutoListView listView;

	static final class ViewHolder {
		TextView titleText;
		TextView numberText;
		ImageView icon;
		TextView colorBar;
		LinearLayout messageLayout;
		RelativeLayout root;
		TextView companyNotOpenText;
		TextView blankText;
		Button statusButton;
		Button statusButton2;
		Button musicButton;
	}

	/**
	 * -1 leaves every row in the unselected style; no method of this class changes it.
	 */
	private int selectedPosition = -1;
}
