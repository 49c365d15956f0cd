package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.EMCallBack;
import com.alrario.activity.R;

import java.io.File;

/**
 * Follows the download of the big picture: the dialog shows the percentage, then the picture (or
 * the default one if the download failed).
 */
final class BigImageLoader implements EMCallBack {
	final ShowBigImage activity;

	BigImageLoader(ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.runOnUiThread(new BigImageDecodeTask(this));
	}

	@Override
	public final void onError(int code, String error) {
		File file = new File(activity.savePath);
		if (file.exists()) {
			file.delete();
		}
		activity.runOnUiThread(new BigImageResetTask(this));
	}

	@Override
	public final void onProgress(int progress, String status) {
		String percentText = activity.getResources().getString(R.string.Download_the_pictures_new);
		activity.runOnUiThread(new BigImageProgressTask(this, percentText, progress));
	}
}
