package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 相册大图：第 index 张加载完成后放入，全部到齐后显示翻页
 */
final class BigPhotoLoadListener implements ImageLoadingListener {

	final BigPhotoActivity activity;
	final int index;

	BigPhotoLoadListener(BigPhotoActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onLoadingComplete(imageUri, view, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.bitmaps[index] = loadedImage;
		for (Bitmap bitmap : activity.bitmaps) {
			if (bitmap == null) {
				return;
			}
		}
		BigPhotoActivity.showPhotoPager(activity);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
