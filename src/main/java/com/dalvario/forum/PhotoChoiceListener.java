/*
 * Handles a tap in the image-source dialog. It compares the tapped label and starts
 * TakeImageLauncher with a TakeImageInfo that carries the image type and output path, set to the
 * album for one label and the camera for the other.
 */
package com.dalvario.forum;

import android.content.DialogInterface;

import com.dalvario.dgq.customCamera.TakeImageLauncher;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

final class PhotoChoiceListener implements android.content.DialogInterface.OnClickListener {
	final PhotoWallActivity activity;
	final CharSequence[] sequences;
	final TakeImageType type;
	final String outputPath;

	PhotoChoiceListener(PhotoWallActivity activity, CharSequence[] sequences, TakeImageType imageType, String outputPath) {
		this.activity = activity;
		this.sequences = sequences;
		type = imageType;
		this.outputPath = outputPath;
	}

	public final void onClick(DialogInterface dialog, int i) {
		TakeImageInfo info = null;
		// Labels are compared by their text, so a tap on any other item launches nothing.
		if (sequences[i].equals("相册")) {
			info = new TakeImageInfo();
			info.takeImageType = (type);
			info.imageOutputPath = (outputPath);
			info.photoOrCamera = PhotoOrCamera.photo;
			// Only the album branch sets isNarrow. The camera branch leaves whatever value
			// TakeImageInfo starts with.
			info.isNarrow = false;
			TakeImageLauncher.start(activity.context, info);
		} else if (sequences[i].equals("相机")) {
			info = new TakeImageInfo();
			info.takeImageType = (type);
			info.imageOutputPath = (outputPath);
			info.photoOrCamera = PhotoOrCamera.camera;
			TakeImageLauncher.start(activity.context, info);
		}
	}
}
