/*
 * Feeds a list of activity entries into an AutoListView, one row per entry showing a banner image,
 * join count, date range and description. getView reuses rows through an ExerciseViewHolder kept
 * in the row tag, sizes the banner from the list's current width, loads the picture with the
 * shared ImageLoader and attaches an ExerciseClickListener that opens the matching screen on tap.
 * The context and entry list are package-visible because that listener reads them when the tap
 * happens.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.ExerciseInfo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

/**
 * 活动滚动视图的适配器
 */
public final class ExerciseAdapter extends BaseAdapter {

	Context context;
	List<ExerciseInfo> exercises;
	/**
	 * Its width is read on every getView call to size the banner, so rows follow the list's
	 * current measured width.
	 */
	private AutoListView listView;

	public ExerciseAdapter(Context context, List<ExerciseInfo> exercises,
			AutoListView listView) {
		this.context = context;
		this.exercises = exercises;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return exercises.size();
	}

	@Override
	public Object getItem(int position) {
		while (true) {
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int width;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExerciseViewHolder viewHolder = null;

		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are cached in a holder; later rebinds of that row skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_new_exercise_item, null);
			viewHolder = new ExerciseViewHolder();
			viewHolder
					.setAllLayout((LinearLayout) convertView
							.findViewById(R.id.ll_exercise_all));
			viewHolder
					.setImage((ImageView) convertView
							.findViewById(R.id.iv_exercise_item_image));
			viewHolder
					.setCount((TextView) convertView
							.findViewById(R.id.tv_exercise_item_count));
			viewHolder
					.setTime((TextView) convertView
							.findViewById(R.id.tv_exercise_item_time));
			viewHolder.setTitle((TextView) convertView
					.findViewById(R.id.tv_exercise_item_title));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ExerciseViewHolder) convertView.getTag();
		}
		width = listView.getWidth();
		int imgWidth = 0;
		int imgHeight = 0;
		// Height is width*282/720 by integer division minus an offset chosen by width: 480 gives
		// 188-8=180, 320 gives 125-5=120, and any other width, such as 720, gives 282-12=270. The
		// banner width is always the full list width.
		if (width == 480) {
			imgWidth = width;
			imgHeight = (width * 282 / 720) - 8;
		} else if (width == 320) {
			imgWidth = width;
			imgHeight = (width * 282 / 720) - 5;
		} else {
			imgWidth = width;
			imgHeight = (width * 282 / 720) - 12;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				imgWidth, imgHeight);
		viewHolder.getImage().setLayoutParams(params);
		ExerciseInfo info = exercises.get(position);
		String url = info.fullImage;
		// joinNums is turned into a string by concatenation, because an int passed straight to
		// setText is taken as a resource id.
		viewHolder.getCount().setText(info.joinNums + "");
		// Both dates are second values formatted by DateFormatUtil, then joined with "--".
		String start = DateFormatUtil.formatDateFromSeconds(info.startDate);
		String end = DateFormatUtil.formatDateFromSeconds(info.endDate);
		viewHolder.getTime().setText(start + "--" + end);
		viewHolder.getTitle().setText(info.desc);
		viewHolder.image.setTag(url);

		ImageView imgView = viewHolder.image;
		// Entries without an image URL get the post_photogra drawable, which also replaces any
		// picture left over from a recycled row.
		if (url != null) {
			ImageLoader.getInstance().displayImage(url, imgView,
					ImageLoaderConfig.getPhotoParams().getOptions(),
					ImageLoaderConfig.getPhotoParams().getListener());
		} else {
			imgView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.post_photogra));
		}
		// A new listener is made on each bind, so a recycled row always carries the position it
		// now shows.
		viewHolder.allLayout.setOnClickListener(new ExerciseClickListener(this,
				position));
		return convertView;
	}

	/**
	 * 每条活动视图item的控件
	 */
	public static final class ExerciseViewHolder {
		LinearLayout allLayout;
		ImageView image;
		TextView count;
		TextView time;
		TextView title;

		public LinearLayout getAllLayout() {
			return allLayout;
		}

		public void setAllLayout(LinearLayout allLayout) {
			this.allLayout = allLayout;
		}

		public ImageView getImage() {
			return image;
		}

		public void setImage(ImageView image) {
			this.image = image;
		}

		public TextView getCount() {
			return count;
		}

		public void setCount(TextView count) {
			this.count = count;
		}

		public TextView getTime() {
			return time;
		}

		public void setTime(TextView time) {
			this.time = time;
		}

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

	}
}
