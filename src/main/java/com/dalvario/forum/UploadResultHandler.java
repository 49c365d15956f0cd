/*
 * A Handler for the upload screen that passes every message to the base Handler and does nothing
 * else with it.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class UploadResultHandler extends Handler {
	final GodUploadPhotoActivity activity;

	UploadResultHandler(GodUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
