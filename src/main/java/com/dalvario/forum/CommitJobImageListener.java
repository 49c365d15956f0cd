package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Feeds a loaded image into the blurred background of CommitJobDataActivity.
 */
final class CommitJobImageListener implements
		com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final com.dalvario.forum.CommitJobDataActivity activity;

	CommitJobImageListener(
			com.dalvario.forum.CommitJobDataActivity paramCommitJobDataActivity) {
		this.activity = paramCommitJobDataActivity;
	}

	@Override
	public void onLoadingCancelled(String paramString, View paramView) {

	}

	@Override
	public void onLoadingComplete(String paramString, View paramView,
			Bitmap paramBitmap) {
		// A null bitmap leaves the background as it was. Cancel, failure and start events also
		// change nothing.
		if (paramBitmap != null)
			activity.blurBitmap(paramBitmap);
	}

	@Override
	public void onLoadingFailed(String paramString, View paramView,
			com.nostra13.universalimageloader.core.assist.FailReason paramFailReason) {

	}

	@Override
	public void onLoadingStarted(String paramString, View paramView) {

	}
}
