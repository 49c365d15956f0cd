/*
 * Starts TakeImageActivity for a new avatar from a chooser dialog for SetIEditorialTwoActivity.
 * The chosen label picks album or camera mode. Both modes ask for a post-type image saved under
 * headImage.
 */
package com.dalvario.forum;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

final class PhotoChooserClickListener implements DialogInterface.OnClickListener {
	final SetIEditorialTwoActivity activity;
	final CharSequence[] items;

	PhotoChooserClickListener(SetIEditorialTwoActivity activity, CharSequence[] choices) {
		this.activity = activity;
		items = choices;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// The choice is matched by label text, so a label other than these two opens nothing.
		if (items[which].equals("相册")) {
			// Only the album path registers progressHandler on the app before starting.
			activity.app.setHandler(activity.progressHandler);
			TakeImageActivity.pickMode = 20;
			TakeImageInfo info = new TakeImageInfo();
			info.takeImageType = TakeImageType.isPost;
			info.imageOutputPath = "headImage";
			info.photoOrCamera = PhotoOrCamera.photo;
			// Album mode uses pickMode 20.
			TakeImageActivity.pickMode = 20;
			intent.setClass(activity.context, TakeImageActivity.class);
			intent.putExtra("takeimageinfo", info);
			activity.context.startActivity(intent);
		}else if (items[which].equals("相机")) {
			TakeImageInfo info = new TakeImageInfo();
			info.takeImageType = TakeImageType.isPost;
			info.imageOutputPath = "headImage";
			info.photoOrCamera = PhotoOrCamera.camera;
			// Camera mode uses pickMode 10.
			TakeImageActivity.pickMode = 10;
			intent.setClass(activity.context, TakeImageActivity.class);
			intent.putExtra("takeimageinfo", info);
			activity.context.startActivity(intent);
		}
	}
}
