package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class NotifyHandler extends Handler {

	final NotifyActivity activity;

	NotifyHandler(NotifyActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
		        activity.notificationManager.cancelAll();
				activity.notifyInfo = activity.loadNotifyInfo();
				// With nothing loaded the screen closes only when finishIfEmpty is set; otherwise
				// pushNotity runs either way.
				if (activity.notifyInfo == null) {
					if (activity.finishIfEmpty) {
						activity.finish();
						break;
					}
					activity.pushNotity();
				} else {
					activity.pushNotity();
				}
		}
	}
	
}
