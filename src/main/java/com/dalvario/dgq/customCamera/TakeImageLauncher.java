/*
 * Opens TakeImageActivity with the TakeImageInfo as an extra. Before that it sets the activity's
 * static pickMode: 10 for camera, 20 for photo.
 */
package com.dalvario.dgq.customCamera;

import android.content.Context;
import android.content.Intent;

import com.dalvario.forum.TakeImageActivity;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;

public final class TakeImageLauncher {

	public static void start(Context ctx, TakeImageInfo takeImageInfo) {
		try {
			Intent intent = new Intent();
			// If photoOrCamera is neither value, the intent has no target class. Any exception
			// from starting the activity is swallowed, so the call simply does nothing.
			if (takeImageInfo.photoOrCamera == PhotoOrCamera.camera) {
				TakeImageActivity.pickMode = 10;
				intent.setClass(ctx, TakeImageActivity.class);
			} else if (takeImageInfo.photoOrCamera == PhotoOrCamera.photo) {
				TakeImageActivity.pickMode = 20;
				intent.setClass(ctx, TakeImageActivity.class);
			}
			intent.putExtra("takeimageinfo", takeImageInfo);
			ctx.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
