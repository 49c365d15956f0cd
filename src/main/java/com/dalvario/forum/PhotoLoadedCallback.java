/*
 * Puts a loaded bitmap into the ImageView given at construction. The view passed by the loader is
 * ignored, and start, failure and cancellation do nothing.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PhotoLoadedCallback implements ImageLoadingListener {
	final GodUploadPhotoActivity activity;
	final ImageView imageView;

	PhotoLoadedCallback(GodUploadPhotoActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		// A null bitmap leaves the target ImageView as it was.
		if (loadedImage != null) {
			this.imageView.setImageBitmap(loadedImage);
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
