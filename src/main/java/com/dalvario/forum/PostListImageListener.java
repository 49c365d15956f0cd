package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Only a completed load matters, and its bitmap goes to setBlurBackground. Start, failure and
 * cancel are ignored, so a failed load never calls setBlurBackground.
 */
class PostListImageListener implements ImageLoadingListener {
	final PostListActivity activity;
	PostListImageListener(final PostListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		PostListActivity.setBlurBackground(activity, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
