/*
 * Unpacks an Android Message into a status, a prompt and the message object and passes them to the
 * stored ResultCallback.
 */
package com.alrario.gai.sync;

import android.os.Handler;
import android.os.Message;

/**
 * 覆写Handler，把消息中的状态、提示和数据转交给回调
 */
public final class CallbackHandler extends Handler {
	private ResultCallback callback;
	
	/** 构造函数 
	 * @param codeCallback 回调函数*/
	public CallbackHandler(ResultCallback codeCallback){
		this.callback = codeCallback;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// getInt yields 0 when the bundle has no status key.
		int status = message.getData().getInt("status");
		String msg =message.getData().getString("msg");
		this.callback.onResult(status, msg, message.obj);
	}

}
