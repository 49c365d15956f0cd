package com.dalvario.dgq.easemob.hxchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;

/**
 * Hears the chat's incoming voice and video calls. The app has no call screens, so a call is
 * only logged.
 */
public class CallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		EMLog.d("CallReceiver", "incoming call from " + intent.getStringExtra("from") + ", type " + intent.getStringExtra("type"));
	}
}
