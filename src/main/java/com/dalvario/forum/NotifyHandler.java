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
				activity.extras = activity.parseJsonData();
				// With nothing parsed the screen only closes when the app was in the background;
				// otherwise the main screen opens either way.
				if (activity.extras == null) {
					if (activity.isBackground) {
						activity.finish();
						break;
					}
					NotifyActivity.openMain(activity);
				} else {
					NotifyActivity.openMain(activity);
				}
		}
	}
	
}
