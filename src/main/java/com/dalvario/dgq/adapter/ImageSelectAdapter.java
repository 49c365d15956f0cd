/*
 * Backs the image picker grid. Each cell shows one ImageItem as a square thumbnail with a toggle,
 * except a "cache" entry at position 0, which becomes a camera tile that launches image capture.
 * Selection lives in the caller's selected list, which this adapter changes in place; countView
 * keeps showing its size and maxCount caps it. Checked marks are recomputed from the paths in
 * selected on every bind, and each bind attaches a fresh click listener capturing that cell's
 * holder, position and item.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalvario.forum.AlbumActivity;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.select.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照选择图片界面适配器
 * 
 */
public final class ImageSelectAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();
	private Context context;
	private List<ImageItem> images;
	/**
	 * Owned by the caller and mutated here, so the caller sees every pick; entries are matched by
	 * imagePath when marked or unselected, and by equals when removed at the cap.
	 */
	private List<ImageItem> selected;
	private TextView countView;
	private DisplayImageOptions options = null;
	private Bitmap cameraBitmap;
	Activity activity;
	private int columnWidth;
	private DisplayMetrics metrics;
	private int maxCount;

	/**
	 * context is cast to Activity when reading display metrics, so any other Context throws
	 * ClassCastException.
	 */
	public ImageSelectAdapter(Context context, List<ImageItem> list,
			List<ImageItem> selected, TextView countView, Activity activity,
			int columnWidth, int maxCount) {
		this.context = context;
		this.images = list;
		this.selected = selected;
		this.countView = countView;
		this.activity = activity;
		this.columnWidth = columnWidth;
		this.maxCount = maxCount;
		ImageLoaderConfig i = new ImageLoaderConfig();
		options = i.getDisplayOptions();

		// 获取屏幕分辨率
		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_camera_select_imageview, parent, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image_view);
			holder.checkBox = (ToggleButton) convertView
					.findViewById(R.id.choosedbt);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		String path;
		// 设置默认的图片路径为camera_default
		if (images != null && images.size() > position) {
			path = images.get(position).imagePath;
		} else {
			path = "camera_default";
		}

		/** 相机 */
		if (path.contains("camera_default")) {
			applyItemSize(holder.imageView);
			holder.imageView.setImageResource(R.drawable.post_photogra);
		}
		/** 图片本地缓存 */
		else {
			ImageItem imageItem = images.get(position);
			holder.imageView.setTag(imageItem.imagePath);
			// Made visible again because a recycled view may have had its toggle hidden by the
			// camera tile.
			holder.checkBox.setVisibility(View.VISIBLE);
			applyItemSize(holder.imageView);
			String loadPath = imageItem.imagePath;
			ImageLoader.getInstance().displayImage("file://"+loadPath,
					holder.imageView, options);
		}

		// Runs after the branch above, so a "cache" entry at position 0 ends with the decoded
		// camera bitmap and a hidden toggle instead of a file load.
		if (path.equals("cache") && position == 0) {
			applyItemSize(holder.imageView);
			cameraBitmap = BitmapUtils.decodeRawResource(context,
					R.drawable.dgq_select_camera);
			holder.imageView.setImageBitmap(cameraBitmap);
			holder.checkBox.setVisibility(View.GONE);
		}

		holder.checkBox.setTag(position);
		// Matching by path means a different ImageItem with the same imagePath still shows
		// checked.
		List<String> pathList = new ArrayList<String>();
		for (int i = 0; i < selected.size(); i++) {
			pathList.add(selected.get(i).imagePath);
		}
		if (pathList.contains(images.get(position).getImagePath())) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		ItemClickListener clickListener = new ItemClickListener(holder,
				position, images.get(position));
		holder.imageView.setOnClickListener(clickListener);
		holder.checkBox.setOnClickListener(clickListener);
		return convertView;
	}

	/**
	 * Makes a square a third of columnWidth on each side, by integer division: 1000 gives 333.
	 */
	private void applyItemSize(View imageView) {
		android.view.ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.height = columnWidth / 3;
		lp.width = columnWidth / 3;
		imageView.setLayoutParams(lp);
	}

	final class ItemClickListener implements View.OnClickListener {
		ImageViewHolder holder;
		int position;
		ImageItem item;

		public ItemClickListener(ImageViewHolder holder, int position,
				ImageItem item) {
			this.holder = holder;
			this.position = position;
			this.item = item;
		}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			// A tap on the image does not flip the ToggleButton, so this branch sets the checked
			// state by hand. A camera tile instead captures a photo unless the cap is reached.
			case R.id.image_view:
				/* 如果点击的是拍照的按钮 */
				if (images.get(position).imagePath.equals("cache")) {
					// 检查该图片是否已被选中，防止图片选定过多。
					if (selected.size() >= maxCount) {
						// At the cap the camera tile can only remove an equal item already
						// selected; otherwise a toast states the limit.
						boolean contains = false;
						ImageItem item = images.get(position);
						if (selected.contains(item)) {
							selected.remove(item);
							countView.setText(selected.size() + "");
							contains = true;
						}
						if (!contains)
							Toast.makeText(context,
									"最多选择" + maxCount + "张图片", Toast.LENGTH_LONG)
									.show();
					}

					else {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// activity must be an AlbumActivity. A null URI starts the capture without
						// EXTRA_OUTPUT, and the result returns to AlbumActivity with request code
						// 225.
						Uri imageUri = ((AlbumActivity) activity).createImageUri();
						if (imageUri != null) {
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						}
						((AlbumActivity) context).startActivityForResult(
								intent, 225);
					}
				} else {
					// A checked cell is unselected by removing entries with the same imagePath,
					// then the count is refreshed.
					if (holder.checkBox.isChecked()) {
						for (int i = 0; i < selected.size(); i++) {
							if (selected.get(i).imagePath
									.equals(images.get(position).imagePath)) {
								selected.remove(i);
							}
						}
						holder.checkBox.setChecked(false);
						countView.setText(selected.size() + "");
					} else {
						// At the cap a new pick is refused: with maxCount 9 and nine selected,
						// tapping an unselected image leaves it unchecked and shows "最多选择9张图片".
						if (selected.size() >= maxCount) {
							boolean contains = false;
							ImageItem item = images.get(position);
							if (selected.contains(item)) {
								selected.remove(item);
								countView.setText(selected.size() + "");
								contains = true;
							}
							if (!contains) {
								holder.checkBox.setChecked(false);
								Toast.makeText(context,
										"最多选择" + maxCount + "张图片",
										Toast.LENGTH_LONG).show();
							}
						} else {
							holder.checkBox.setChecked(true);
							selected.add(images.get(position));
							countView.setText(selected.size() + "");
						}
					}
				}
				break;
			// By the time onClick runs, the ToggleButton has already flipped itself, so
			// isChecked() gives the state the user asked for.
			case R.id.choosedbt:
				holder.checkBox.setVisibility(View.VISIBLE);
				if (holder.checkBox.isChecked()) {
					if (selected.size() >= maxCount) {
						boolean contains = false;
						ImageItem item = images.get(position);
						if (selected.contains(item)) {
							selected.remove(item);
							countView.setText(selected.size() + "");
							contains = true;
						}
						if (!contains) {
							// Undoes the toggle's own flip when the cap refuses the pick.
							holder.checkBox.setChecked(false);
							Toast.makeText(context,
									"最多选择" + maxCount + "张图片", Toast.LENGTH_LONG).show();
						}
					} else {
						selected.add(images.get(position));
						countView.setText(selected.size() + "");
					}
				} else {
					for (int k = 0; k < selected.size(); k++) {
						if (selected.get(k).imagePath.equals(images.get(
								position).imagePath)) {
							selected.remove(k);
						}
					}
					countView.setText(selected.size() + "");
				}
				break;
			default:
				break;
			}
		}
	}

	private final class ImageViewHolder {
		public ImageView imageView;
		public ToggleButton checkBox;
	}
}
