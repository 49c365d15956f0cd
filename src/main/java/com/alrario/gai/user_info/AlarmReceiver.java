/*
 * Posts a reminder notification when the remind alarm fires at the saved time. onReceive stops at
 * once if TodayJjbStore says today is already marked. Otherwise it compares the remind time saved
 * in RemindPreferences with the current hour and minute. On a match it builds a notification that
 * opens MainFragmentActivity and then marks today in TodayJjbStore, so any later alarm that same
 * day posts nothing.
 */
package com.alrario.gai.user_info;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.main.MainFragmentActivity;
import com.alrario.activity.R;
import com.alrario.gai.util.DateUtil;
import com.alrario.gai.util.TodayJjbStore;

public class AlarmReceiver extends BroadcastReceiver {
	
	private RemindPreferences settings;
	private String savedTime;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(TodayJjbStore.isMarkedToday()) return;
		  
		settings = new RemindPreferences();
		String remindHm = settings.getRemindTime();
		savedTime = DateUtil.currentHourMinute();
		
		// The remind time is stored as "HH:mm" and the clock reads "HHmm", so the colon is dropped
		// before comparing; any other minute posts nothing.
		if(!remindHm.replace(":", "").equals(savedTime))	return;
		
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = "到了记加班的时间了！";
		CharSequence message = "主银加班很累，让我来帮忙记住加班吧!";
		CharSequence title = "点我记加班啦";
		long when = System.currentTimeMillis();  // 此处参数表示要现实在通知栏上的时间，可以自由改变

		Context appContext = context.getApplicationContext();
		Intent notificationIntent = new Intent(appContext, MainFragmentActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK lets the activity start from a non-activity context. CLEAR_TOP removes the
		// screens above an existing MainFragmentActivity instead of stacking another one.
		// FLAG_IMMUTABLE keeps the wrapped intent from being altered by whoever fires it.
		PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		Notification notif = new Notification.Builder(appContext).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(from).setWhen(when).setContentTitle(title).setContentText(message)
				.setContentIntent(contentIntent).setDefaults(Notification.DEFAULT_SOUND)
				.setAutoCancel(true).build();

		// The fixed id 1 means a new reminder replaces any earlier one still shown, instead of
		// adding a second.
		nm.notify(1, notif);
		
		// 标记今天已提醒
		TodayJjbStore.markToday();	
	}
}
