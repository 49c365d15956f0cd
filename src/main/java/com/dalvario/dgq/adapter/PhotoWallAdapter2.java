/*
 * Shows a list of Photo objects as rows of images, each loading the photo's fullPhotoMin URL
 * through ImageLoader with the shared photo options.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class PhotoWallAdapter2 extends BaseAdapter {
	private List<Photo> photos;

	Context context;

	public PhotoWallAdapter2(Context context, List<Photo> photos) {
		this.context = context;
		this.photos = photos;
	}


	@Override
	public final int getCount() {
		return photos.size();
	}

	@Override
	public final Object getItem(final int position) {
		return photos.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {

		final PhotoViewHolder viewHolder;

		// Inflates the layout once per row view and caches its ImageView in a holder stored as the
		// tag; recycled views reuse the holder.
		if (convertView == null) {
			viewHolder = new PhotoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_photo_wall_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo_wall_photo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}

		ImageView imageView = viewHolder.imageView;
		String url = photos.get(position).fullPhotoMin;

		if (imageView != null) {
			// Requested on every bind with the shared photo options; unlike the rank adapter, this
			// path never consults BitmapCache and never pauses during scrolling.
			ImageLoader.getInstance().displayImage(url, imageView,
					ImageLoaderConfig.getPhotoParams().getBitmapParams(),
					ImageLoaderConfig.getPhotoParams().getPhotoParams());
		}

		return convertView;
	}

	private static final class PhotoViewHolder {
		ImageView imageView;
	}
}
