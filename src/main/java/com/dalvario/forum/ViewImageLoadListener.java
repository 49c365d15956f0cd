package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载完成后显示到指定的视图上
 */
final class ViewImageLoadListener implements ImageLoadingListener {
	final GodUploadPhotoActivity activity;
	final ImageView view;

	ViewImageLoadListener(GodUploadPhotoActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onLoadingStarted(String imageUri, View v) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
		if (loadedImage != null) {
			view.setImageBitmap(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View v) {
	}
}
