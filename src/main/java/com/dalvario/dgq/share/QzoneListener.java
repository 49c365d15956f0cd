/*
 * Turns the outcome of a QZone share into a status code and message on the owning QqShareHelper
 * and forwards both to the callback when one was set. Completion also logs an operation when the
 * recorded source page is AddFriendActivity.
 */
package com.dalvario.dgq.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.enums.OpType;

final class QzoneListener implements com.tencent.tauth.IUiListener {
	final ShareHandler outer;

	QzoneListener(ShareHandler shareHandler) {
		outer = shareHandler;
	}

	@Override
	public void onCancel() {
		// Cancel and error both report -1 and only onComplete reports 0, so a callback can tell
		// cancel from failure only by the message text.
		outer.outer.status = -1;
		outer.outer.message = "分享取消";
		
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

	@Override
	public void onComplete(Object arg0) {
		// Only the exact value AddFriendActivity, set through shareToQQWithSource, triggers the
		// log entry; a null source skips it before equals is called.
		if(outer.outer.sourceActivity != null && !outer.outer.sourceActivity.equals("") && outer.outer.sourceActivity.equals("AddFriendActivity"))
		{
			outer.outer.opLogger.logOperation("212",OpType.onClick);
		}
		outer.outer.status = 0;
		outer.outer.message = "分享成功";
		
		Bundle bundle = new Bundle();
		bundle.putInt("status", outer.outer.status);
		bundle.putString("msg", outer.outer.message);
		
		// Null when the share was started without a callback; the result then stays only in status
		// and message.
		Handler callbackHandler = outer.outer.callbackHandler;
		if (callbackHandler != null) {
			Message callbackMessage = new Message();
			callbackMessage.obj = null;
			callbackMessage.setData(bundle);
			callbackHandler.sendMessage(callbackMessage);
		}
	}

}
