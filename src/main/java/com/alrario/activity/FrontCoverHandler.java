package com.alrario.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.main.MainFragmentActivity;

/**
 * Splash screen message handler. Every message ends by clearing pending messages with the same
 * what.
 */
final class FrontCoverHandler extends Handler {
	
	final frontCoverActivity activity;
	
	FrontCoverHandler(frontCoverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				activity.preferences.put("uuidSyncedMySQL", true);
				break;
			case 1:
				if (activity.isPirated) {
					// A pirated state stops navigation: pending what 1 messages are dropped and
					// nothing opens.
					removeMessages(msg.what);
					return;
				} else if (!activity.coverHandled) {
					// Account book "2" is reset to "1" before the main screen opens.
					if (activity.dbHelper.getAccountBook().equalsIgnoreCase("2")) {
						activity.dbHelper.updateAccountBook("1");
					}
					activity.openActivity(MainFragmentActivity.class);
					activity.finish();
				}
				break;
			case 2:
				removeMessages(msg.what);
				break;
			case 3:
				frontCoverActivity.markCoverHandled(activity);
				// Pending what 1 messages are dropped, so they cannot open the main screen a
				// second time after the tap.
				removeMessages(1);
				break;
		}
		removeMessages(msg.what);
	}
}
