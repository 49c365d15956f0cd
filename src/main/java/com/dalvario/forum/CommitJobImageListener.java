/*
 * Image-loader callback for CommitJobDataActivity that acts only when a load completes, passing
 * the bitmap to blurBitmap. Start, failure and cancellation are ignored.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

final class CommitJobImageListener implements
		com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final com.dalvario.forum.CommitJobDataActivity activity;

	CommitJobImageListener(
			com.dalvario.forum.CommitJobDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A null bitmap is skipped, so blurBitmap only receives a loaded image.
		if (loadedImage != null)
			activity.blurBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
