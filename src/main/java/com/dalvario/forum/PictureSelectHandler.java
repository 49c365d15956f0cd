package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class PictureSelectHandler extends Handler {
	final PictureSlelectActivity activity;

	PictureSelectHandler(PictureSlelectActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any message, whatever its what code, dismisses scanProgressDialog and runs both follow-up
	 * calls.
	 */
	public final void handleMessage(Message message) {
		activity.scanProgressDialog.dismiss();
		PictureSlelectActivity.showImages(activity);
		PictureSlelectActivity.initPopupDismiss(activity);
	}
}
