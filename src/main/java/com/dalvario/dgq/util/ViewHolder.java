/*
 * Helps a list adapter reuse rows. A new row inflates the layout once and stores the holder as the
 * row view's tag, and recycled rows get the holder back from that tag. Child views are cached by
 * id after the first lookup. Setters return the holder so calls can be chained.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ViewHolder {

	/**
	 * Caches child lookups by view id for this row.
	 */
	private final SparseArray<View> views;

	private View convertView;

	private int position;

	private Context context;

	/**
	 * Inflates without attaching to the parent, as adapters require.
	 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId,

	int position) {
		this.position = position;
		this.context = context;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		convertView.setTag(this);
	}

	/**
	 * A recycled convertView must have been made by this class; its layoutId is ignored, and its
	 * tag is cast straight to ViewHolder.
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return convertView;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = findView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder displayLocalImage(int viewId, String path) {
		DisplayImageOptions options = new ImageLoaderConfig().getDisplayOptions();
		ImageView imageView = findView(viewId);

		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.height = 180;
		layoutParams.width = 200;
		imageView.setLayoutParams(layoutParams);

		ImageLoader.getInstance().displayImage("file://" + path, (ImageView) findView(viewId), options);
		return this;
	}

}
