/*
 * Hides a page's progress bar once Universal Image Loader finishes loading its image.
 * SelectPicturePagerAdapter creates one listener per page, bound to that page's holder, and only
 * the completion callback does anything.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class SelectPictureLoadingListener implements ImageLoadingListener
{
	final SelectPicturePagerAdapter adapter;
	final SelectPicturePagerAdapter.SelectPictureHolder holder;

	SelectPictureLoadingListener(SelectPicturePagerAdapter adapter, SelectPicturePagerAdapter.SelectPictureHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view)
	{
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		// This is the bar that instantiateItem made visible just before it started the load.
		this.holder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view)
	{
	}
}
