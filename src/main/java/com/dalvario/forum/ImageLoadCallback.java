/*
 * Puts a loaded bitmap into the grading screen's photo view at a fixed square size. Only
 * completion is handled: start, failure and cancellation do nothing.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.dalvario.dgq.base.DeviceInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadCallback implements ImageLoadingListener {
	final GodGiveMarkActivity activity;

	ImageLoadCallback(GodGiveMarkActivity godGiveMarkActivity) {
		this.activity = godGiveMarkActivity;
	}

	@Override
	public final void onLoadingStarted(String uri, View view) {
	}

	@Override
	public final void onLoadingFailed(String uri, View view,
			FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		// A null bitmap leaves the photo view unchanged.
		if (loadedImage != null) {
			// Height and width both get 187 dp converted to pixels, so the view is square whatever
			// the bitmap's proportions.
			int size = DeviceInfo.dipToPx(187.0F);
			activity.photoView.setImageHeight(size);
			activity.photoView.setImageWidth(size);
			activity.photoView.setImageBitmap(loadedImage);
		}
	}

	@Override
	public final void onLoadingCancelled(String uri, View view) {
	}
}
