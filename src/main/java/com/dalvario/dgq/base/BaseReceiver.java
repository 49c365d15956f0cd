package com.dalvario.dgq.base;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alrario.gai.base.BaseApp;

/**
 * 音乐通知栏按钮：暂停/播放、关闭
 */
public class BaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("action");
		BaseApp app = BaseApp.getInstance();
		Object handler = app.takeCacheObject("musicPlayerHandler", false);
		if ("pause".equals(action)) {
			if (handler != null) {
				((Handler) handler).sendEmptyMessage(1);
			}
		} else if ("close".equals(action)) {
			if (handler != null) {
				((Handler) handler).sendEmptyMessage(2);
			}
			NotificationManager manager = app.notificationManager;
			if (manager != null) {
				manager.cancel(1);
			}
		}
	}
}
