/*
 * Handles two message codes for the album screen: one closes it with result 334, and the other
 * reloads the selected pictures from the app cache and refreshes the count and the grid.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.util.select.ImageItem;

import java.util.ArrayList;
import java.util.List;

class AlbumHandler extends Handler{
	final AlbumActivity activity;

	AlbumHandler(final AlbumActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 246:
			activity.setResult(334);
			activity.finish();
			break;
		case 247: // 更新选中的照片数
			Object appState = activity.app.takeCacheObject("selectedPicture", false);
			// A missing cache entry falls back to an empty list, so the count then reads 0.
			if(appState!=null)
			activity.selectedImages = (List<ImageItem>)appState;
			else
				activity.selectedImages = new ArrayList<ImageItem>();
			activity.selectNumView.setText(activity.selectedImages.size() + "");
			ImageItem paiSheItem = new ImageItem();
			paiSheItem.imagePath = "cache";
			// Keeps a single "cache" placeholder at index 0, and this check stops a second one
			// being added on each later 247 message. The images list must not be empty here,
			// because get(0) is called on it.
			if (!activity.images.get(0).imagePath.equals("cache")) {
				activity.images.add(0, paiSheItem);
			}
			activity.adapter.notifyDataSetChanged();
			break;

		}
	}
}
