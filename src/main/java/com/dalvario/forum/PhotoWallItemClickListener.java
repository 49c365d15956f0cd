package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

import com.alrario.gai.base.BaseApp;

final class PhotoWallItemClickListener implements AdapterView.OnItemClickListener {

	final PhotoWallActivity activity;

	PhotoWallItemClickListener(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.replacePosition = position;
		// On one's own wall a tap goes to showPhotoActionDialog; on anyone else's it opens the preview at
		// index 0.
		if (activity.uid == BaseApp.userSession.uid) {
			// 处理自己添加照片
			PhotoWallActivity.showPhotoActionDialog(activity, position);
		} else {
			// 预览大图
			PhotoWallActivity.loadFullPhoto(activity, position, 0);
		}
	}
}
