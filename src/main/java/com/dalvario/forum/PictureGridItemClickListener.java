/*
 * Routes taps on the picture grid: the cell after the last picked image opens the album picker,
 * and any other cell opens the large-image viewer on that image.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 图片网格项点击监听器，处理添加图片和查看大图
 */
final class PictureGridItemClickListener implements AdapterView.OnItemClickListener {
	final PostActivity activity;
	
	PictureGridItemClickListener(PostActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		Intent intent = new Intent();
		// With 3 images, positions 0 to 2 are pictures and position 3 is the add cell.
		if (position == activity.imagePaths.size()) {
			intent.setClass(activity.appContext, AlbumActivity.class);
			intent.putExtra("maxPic", 6);// 当前选择最大图片数6张
			intent.putExtra("from", "");// 判断图片来源
			// Request codes 333 and 259 let the activity tell the two returning results apart.
			activity.startActivityForResult(intent, 333);
		} else {
			activity.baseApp.putCacheObject("selectPicture", activity.imagePaths);// 缓存已选图片
			intent.setClass(activity.appContext, BigImageActivity.class);
			// The tapped position travels with the intent so the viewer receives which image was
			// chosen.
			intent.putExtra("position", position);
			intent.putExtra("from", "post");
			activity.startActivityForResult(intent, 259);
		}
	}
}
