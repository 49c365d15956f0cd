/*
 * Turns a Message carrying a bundle with status and msg, plus data in obj, into a ResponseListener
 * callback.
 */
package com.dalvario.dgq.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class ResultHandler extends Handler {
	private ResponseListener callback;

	public ResultHandler(ResponseListener callback) {
		this.callback = callback;
	}

	@SuppressWarnings("unused")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		int status = b.getInt("status");
		String message = b.getString("msg");
		Object data = msg.obj;
		if (data == null)
			data = "";
		if (message == null)
			message = "网络连接失败";
		if (callback != null) {
			// Only a status below -200 counts as failure: -201 calls onFailure, while -200, or a
			// missing status read as 0, calls onSuccess.
			if (status < -200) {
				callback.onFailure(status, message, data);
			} else {
				callback.onSuccess(status, message, data);
			}
		}
	}
}
