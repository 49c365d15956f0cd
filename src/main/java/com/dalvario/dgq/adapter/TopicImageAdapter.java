/*
 * Binds TopicGroupImage entries to the topic icon item layout, loading each entry's fullImage into
 * the icon view with the rounded image options. When the row has no such view, findView returns
 * null and no image is requested for that row.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalvario.dgq.entity.TopicGroupImage;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class TopicImageAdapter extends BaseListAdapter {
	Context context;
	private List<TopicGroupImage> images;
	private int selectedPosition = -1;
	private int lastSelected = 0;

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public final void bindItem(ItemHolder holder, Object item, int position) {
		TopicGroupImage images = (TopicGroupImage) item;
		ImageView imageView = (ImageView) holder
				.findView(R.id.iv_topic_icon_sellect);
		if (imageView != null) {
			ImageLoader.getInstance().displayImage(
					images.fullImage,
					imageView,
					ImageLoaderConfig.getRoundedParams().getBitmapParams(),
					ImageLoaderConfig.getRoundedParams().getPhotoParams());
		}

	}

	public TopicImageAdapter(Context context, List<TopicGroupImage> images) {
		super(images, R.layout.dgq_topic_icon_item_create);
		this.context = context;
		this.images = images;
	}
}
