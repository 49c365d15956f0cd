/*
 * Turns the outcome of a QQ share into a status code and message on the owning QqShareHelper and
 * forwards both as a message when a callback was given. Cancel and error both give status -1, and
 * completion gives 0.
 */
package com.dalvario.dgq.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class QqListener implements com.tencent.tauth.IUiListener {
	final ShareHandler outer;

	QqListener(ShareHandler shareHandler) {
		outer = shareHandler;
	}

	@Override
	public void onCancel() {
		// outer.outer is the QqShareHelper behind the ShareHandler; writing status and message
		// there keeps the last result readable on the helper after the callback has run.
		outer.outer.status = -1;
		outer.outer.message = "分享取消";
		
		Bundle bundle = new Bundle();
		bundle.putInt("status", outer.outer.status);
		bundle.putString("msg", outer.outer.message);
		
		Handler callbackHandler = outer.outer.callbackHandler;
		// callbackHandler is null when the share was started without a callback, and then the
		// result is only stored on the helper.
		if (callbackHandler != null) {
			Message callbackMessage = new Message();
			callbackMessage.obj = null;
			callbackMessage.setData(bundle);
			callbackHandler.sendMessage(callbackMessage);
		}
	}

	@Override
	public void onComplete(Object arg0) {
		outer.outer.status = 0;
		outer.outer.message = "分享成功";
		
		Bundle bundle = new Bundle();
		bundle.putInt("status", outer.outer.status);
		bundle.putString("msg", outer.outer.message);
		
		Handler callbackHandler = outer.outer.callbackHandler;
		if (callbackHandler != null) {
			Message callbackMessage = new Message();
			callbackMessage.obj = null;
			callbackMessage.setData(bundle);
			callbackHandler.sendMessage(callbackMessage);
		}
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
		outer.outer.status = -1;
		outer.outer.message = "分享失败";
		
		Bundle bundle = new Bundle();
		bundle.putInt("status", outer.outer.status);
		bundle.putString("msg", outer.outer.message);
		
		Handler callbackHandler = outer.outer.callbackHandler;
		if (callbackHandler != null) {
			Message callbackMessage = new Message();
			callbackMessage.obj = null;
			callbackMessage.setData(bundle);
			callbackHandler.sendMessage(callbackMessage);
		}
	}

}
