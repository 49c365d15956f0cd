/*
 * Lays out a post being edited as a list of blocks, one row per EditData. Each row holds a styled
 * text view, a thin spacer for empty text, or an image scaled to the row width. Every call
 * inflates a fresh row and adds the child in code. convertView is never reused, so a row never
 * collects children from earlier bindings.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

/**
 * 发帖编辑内容列表适配器
 *
 */
public final class EditDataAdapter extends BaseAdapter {
	
	private List<EditData> items;
	private Context context;
	private int imageWidth;

	class ContainerHolder {
		
		LinearLayout container;
	}

	public EditDataAdapter(Context context, List<EditData> items, int imageWidth) {
		this.context = context;
		this.items = items;
		this.imageWidth = imageWidth;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContainerHolder holder = new ContainerHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.comments_head_list_item, null);
		holder.container = (LinearLayout) convertView
				.findViewById(R.id.ll_comments_list_item);
		convertView.setTag(holder);
		// Types other than 0 and 1 leave the container empty.
		EditData data = items.get(position);
		// type 0: 文字, type 1: 图片
		if (data.type == 0) {
			// Empty text gets a 10-pixel spacer instead of an empty text view.
			if (data.inputStr.length() > 0) {
				EmoticonsTextView et = new EmoticonsTextView(context);
				et.setBackgroundColor(Color.WHITE);
				et.setTextSize(16);
				et.setLineSpacing(0, 1.3f);
				et.setTextColor(Color.parseColor("#FF333333"));

				et.setText(data.inputStr);

				holder.container.addView(et);
			} else {
				View vLine = new View(context);
				vLine.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 10));
				holder.container.addView(vLine);
			}
		} else if (data.type == 1) {
			ImageView ivImageData = new ImageView(context);
			// The height keeps the picture's aspect ratio within the image width less 20dp. With
			// imageWidth 720, 20dp as 40px and an 800×600 image, (720-40)*600/800 gives 510.
			// Integer division truncates, and a width of 0 leaves the height at 1 pixel.
			int height = 1;

			if (data.width > 0) {
				height = (imageWidth
						- DeviceInfo.dipToPx(20f))
						* data.height / data.width;
			}
			ivImageData.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height));

			String url = data.imagePath;
			// If the loader throws or runs out of memory while starting, the placeholder post
			// photo is shown instead.
			try {
				ImageLoader.getInstance().displayImage(
						url,
						ivImageData,
						ImageLoaderConfig.getPhotoParams().getOptions(),
						ImageLoaderConfig.getPhotoParams().getListener());
			} catch (Exception e) {
				ivImageData.setImageBitmap(AvatarBitmaps.postPhotoBitmap(context));
			}catch(OutOfMemoryError e){
				ivImageData.setImageBitmap(AvatarBitmaps.postPhotoBitmap(context));
			}
			holder.container.addView(ivImageData);
		}
		return convertView;
	}

}
