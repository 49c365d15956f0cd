/*
 * Handler for CreditWebView. On a what-0 message whose obj is the money amount as a String, it
 * starts CreditWebTask on a new thread, away from the main thread. Other codes are ignored.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class CreditWebHandler extends Handler {
	final com.dalvario.forum.CreditWebView activity;

	CreditWebHandler(com.dalvario.forum.CreditWebView activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		default:
			return;
		case 0:
			String money = (String) msg.obj;
			new Thread(new CreditWebTask(activity, money)).start();
			return;

		}
	}

}
