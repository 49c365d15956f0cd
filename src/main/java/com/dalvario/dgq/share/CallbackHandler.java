/*
 * Unpacks a share result message into its status, text and Bitmap and passes them to a
 * ShareCallback on the thread this handler is bound to.
 */
package com.dalvario.dgq.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class CallbackHandler extends Handler {
	private ShareCallback callback;

	public CallbackHandler(ShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		int status = bundle.getInt("status");
		String msgStr = bundle.getString("msg");
		// The listeners in this package set obj to null, so result is null for their messages.
		Bitmap result = (Bitmap) msg.obj;
		
		callback.onShareResult(status, msgStr, bundle, result);
	}

}
