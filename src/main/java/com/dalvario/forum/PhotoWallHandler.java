/*
 * Keeps the activity reference but passes every message to Handler's default handleMessage, which
 * does nothing with it.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class PhotoWallHandler extends Handler {
	
	final PhotoWallActivity activity;

	PhotoWallHandler(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
	
}
