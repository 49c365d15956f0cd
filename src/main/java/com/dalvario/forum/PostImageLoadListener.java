/*
 * Image-loader callback for PostActivity. Only a completed load does work, and the scaled bitmap
 * it produces serves as both the on-screen preview and the post's output image.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.dalvario.dgq.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PostImageLoadListener implements ImageLoadingListener {
	final PostActivity activity;

	PostImageLoadListener(PostActivity activity) {
		this.activity = activity;
	}

	public void onLoadingStarted(String imageUri, View view) {
	}

	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	/**
	 * Only a completed load changes state: the scaleToScreenWidth bitmap is shown and saved to
	 * postOutImage. Failures and cancels change nothing.
	 */
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// The scaled bitmap is kept on previewBitmap, so the bitmap that is shown and the one that
		// is saved are the same object. saveToFile's return value replaces postOutImage.
		activity.previewBitmap = activity.scaleToScreenWidth(loadedImage);
		activity.photoView.setImageBitmap(activity.previewBitmap);
		activity.postOutImage = BitmapUtils.saveToFile(activity.previewBitmap);
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}
}
