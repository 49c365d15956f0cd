/*
 * Handles a picked-avatar message for SetIEditorialTwoActivity: code 200 stores the bitmap,
 * shrinks it to 200 by 200, saves it and calls getItems.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.util.BitmapUtils;

final class TwoAvatarHandler extends Handler {
	final SetIEditorialTwoActivity activity;

	TwoAvatarHandler(SetIEditorialTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 200:
			activity.avatarBitmap = (Bitmap) message.obj;
			// A null obj skips the save and getItems.
			if (activity.avatarBitmap != null) {
				activity.avatarBitmap = BitmapUtils.scaleBitmap(activity.avatarBitmap, 200, 200);
				// The saved-file result goes into avatarBase64.
				activity.avatarBase64 = BitmapUtils
						.saveBitmapToSdcardDataDir(activity.avatarBitmap);
				activity.getItems();
			}
			break;
		default:
			break;
		}
	}
}
