/*
 * Handles picked-image messages for SetIEditorialActivity on the handler's thread. Codes 200 and
 * 201 both store the bitmap on the activity, shrink it to 200 by 200, save it to the data
 * directory and keep the returned path in imagePath. Code 200 then starts the avatar upload, while
 * 201 calls getItems instead.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.util.BitmapUtils;

final class AvatarHandler extends Handler {
	final SetIEditorialActivity activity;

	AvatarHandler(SetIEditorialActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 200:
			this.activity.headBitmap = (Bitmap) message.obj;
			// A null obj leaves headBitmap null and skips saving and the follow-up call.
			if (this.activity.headBitmap != null) {
				this.activity.headBitmap = BitmapUtils.scaleBitmap(
						this.activity.headBitmap, 200, 200);
				this.activity.imagePath = BitmapUtils
						.saveBitmapToSdcardDataDir(this.activity.headBitmap);
				this.activity.uploadHeadImage();
			}
			break;
		case 201:
			this.activity.headBitmap = (Bitmap) message.obj;
			if (this.activity.headBitmap != null) {
				this.activity.headBitmap = BitmapUtils.scaleBitmap(
						this.activity.headBitmap, 200, 200);
				this.activity.imagePath = BitmapUtils
						.saveBitmapToSdcardDataDir(this.activity.headBitmap);
				this.activity.getItems();
			}
			break;
		default:
			break;
		}
	}
}
