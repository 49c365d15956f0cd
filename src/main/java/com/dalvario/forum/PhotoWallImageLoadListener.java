/*
 * Receives Universal Image Loader callbacks for one photo and remembers its position and index.
 * Only a completed load with a non-null bitmap reaches PhotoWallActivity.handlePhotoAction; the
 * start, failure and cancel callbacks do nothing.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PhotoWallImageLoadListener implements ImageLoadingListener {

	final PhotoWallActivity activity;
	final int position;
	final int index;

	PhotoWallImageLoadListener(PhotoWallActivity activity, int position, int index) {
		this.activity = activity;
		this.position = position;
		this.index = index;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		// 处理大图显示
		if (loadedImage != null) {
			// Passes the position and index fixed at construction, not any selection the activity
			// may hold now.
			PhotoWallActivity.handlePhotoAction(activity, loadedImage, position, index);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
