/*
 * Image-load callback for BigImagePagerAdapter2 that hides a page's progress bar once its picture
 * has loaded. Only completion acts on the bar. Start, failure and cancellation leave it as it is.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ProgressHideListener implements ImageLoadingListener {
	
	final BigImagePagerAdapter2 parent;
	final ProgressBar progressBar;
	
	ProgressHideListener(BigImagePagerAdapter2 parent, ProgressBar progressBar){
		this.parent = parent;
		this.progressBar = progressBar;
	}

	public void onLoadingStarted(String imageUri, View view){
		
	}

	public void onLoadingFailed(String ImageUri, View view, FailReason failReason){
		
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
		// The null check means a listener built without a bar simply does nothing on completion.
		if(this.progressBar != null){
			this.progressBar.setVisibility(View.GONE);
		}
	}

	public void onLoadingCancelled(String imageUri, View view){
		
	}
}
