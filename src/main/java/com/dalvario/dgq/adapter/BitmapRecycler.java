/*
 * Collects the bitmaps passed to onLoadingComplete so they can be released together later.
 * recycleAll recycles each non-null bitmap that is not yet recycled, then empties the list. The
 * other loading events are ignored.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public final class BitmapRecycler implements ImageLoadingListener {
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public final void recycleAll() {
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null && !bitmap.isRecycled()) {
				Log.i("tag", "release--->" + bitmap);
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// If appending throws, including running out of memory, every held bitmap is recycled to
		// free space, and the new bitmap is not kept.
		try {
			bitmaps.add(loadedImage);
		} catch (Exception e) {
			recycleAll();
		} catch (OutOfMemoryError e) {
			recycleAll();
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

}
