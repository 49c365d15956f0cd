/*
 * Stores the backup and reminder settings in the private "user_remind_info" preferences file and
 * schedules the daily reminder alarm from them. Writers use commit, so each save is on disk before
 * the method returns, and the getters read the file fresh on every call. scheduleRemindAlarm reads
 * REMIND_EVERYDAY and REMIND_TIME back from the file, so callers save first and schedule
 * afterwards.
 */
package com.alrario.gai.user_info;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Toast;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.util.AppConstants;

import java.util.Calendar;
import java.util.TimeZone;

public final class RemindPreferences
{
	Context context;
	public RemindPreferences()
	{
		this.context = BaseApp.getContext();
	}
	
	/**
	 * Writes the first-run values: backup on over the network rather than Wi-Fi, the daily
	 * reminder on at 21:00, and weekly sync on.
	 */
	public void setDefaultBackupSettings()
	{
		final SharedPreferences userInfo = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putBoolean("AUTO_BACKUP", Boolean.valueOf(true));		
		editor.putBoolean("AUTO_BACKUP", Boolean.valueOf(true));
		editor.putBoolean("AUTO_WIFI_BACKUP", Boolean.valueOf(false));
		editor.putBoolean("AUTO_NET_BACKUP", Boolean.valueOf(true));
		editor.putBoolean("REMIND_EVERYDAY", Boolean.valueOf(true));
		editor.putString("REMIND_TIME", "21:00");
		editor.putBoolean("SYNC_EVERYWEEK", Boolean.valueOf(true));
		editor.commit();		
		
		return;		
	}
		
	public void saveBackupSettings(Boolean autobackup, Boolean wifibackup)
	{
		final SharedPreferences userInfo = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		
		// Wi-Fi and network backup are stored as opposites. When autobackup is false, only
		// AUTO_BACKUP is written, so the last Wi-Fi or network choice is kept for when backup is
		// turned back on.
		if(autobackup)
		{
			editor.putBoolean("AUTO_BACKUP", Boolean.valueOf(true));
			if(wifibackup)
			{
				editor.putBoolean("AUTO_WIFI_BACKUP", Boolean.valueOf(true));				
				editor.putBoolean("AUTO_NET_BACKUP", Boolean.valueOf(false));
			}
			else
			{
				editor.putBoolean("AUTO_WIFI_BACKUP", Boolean.valueOf(false));				
				editor.putBoolean("AUTO_NET_BACKUP", Boolean.valueOf(true));				
			}
		}
		else
		{
			editor.putBoolean("AUTO_BACKUP", Boolean.valueOf(false));
		}
		editor.commit();
		
		return;
		
	}
	
	public void saveRemindSettings(Boolean remindevery, String time)
	{
		final SharedPreferences userInfo = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		
		if(remindevery)
		{
			editor.putBoolean("REMIND_EVERYDAY", Boolean.valueOf(true));
			editor.putString("REMIND_TIME", time);			
		}
		else
		{
			editor.putBoolean("REMIND_EVERYDAY", Boolean.valueOf(false));
			editor.putString("REMIND_TIME", "21:00");
		}
		editor.commit();
		
		return;
				
	}
	
	/**
	 * Getters return true, or "21:00" for the time, when a key has never been written.
	 */
	public Boolean isAutoBackup()
	{
		final SharedPreferences userInfo = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		return  userInfo.getBoolean("AUTO_BACKUP", true);
	}
	
	public Boolean isAutoWifiBackup()
	{
		final SharedPreferences userInfo = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		return  userInfo.getBoolean("AUTO_WIFI_BACKUP", true);
	}
	
	public Boolean isRemindEveryday()
	{
		final SharedPreferences userInfo = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		return  userInfo.getBoolean("REMIND_EVERYDAY", true);
	}
	
	public String getRemindTime()
	{
		final SharedPreferences userInfo = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		return  userInfo.getString("REMIND_TIME", "21:00");
	}
				
	public Boolean isSyncEveryWeek()
	{
		final SharedPreferences userInfo = this.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE);
		return  userInfo.getBoolean("SYNC_EVERYWEEK", true);
	}
			
	public void scheduleRemindAlarm()
	{
		
		// When off, the pending broadcast is cancelled. This intent has no extra, but
		// PendingIntent matching ignores extras, so with the same receiver and request code 1000
		// it matches the alarm set below.
		if(!isRemindEveryday())
		{
			Intent intent = new Intent(context, AlarmReceiver.class);
	        PendingIntent sender = PendingIntent.getBroadcast(context, 1000, intent, PendingIntent.FLAG_IMMUTABLE);
	        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		    // 取消提醒
	        am.cancel(sender);
		}
		else
		{
			long elapsedrealtime = SystemClock.elapsedRealtime();  //用于Alarm计时
		    long base = System.currentTimeMillis();
		    
		    Calendar calendar = Calendar.getInstance();  
		    int hour = calendar.get(Calendar.HOUR_OF_DAY);
		    int minute = calendar.get(Calendar.MINUTE);	
		    
		    // The calendar is set to now and moved to the GMT+8 zone, so the hour and minute below
		    // are applied as GMT+8 wall time whatever the device zone.
		    calendar.setTimeInMillis(System.currentTimeMillis());  
		    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8")); 
		    
		    String timeString = getRemindTime();
		    if(!timeString.equalsIgnoreCase(""))
		    {
		    	// The stored time is split at the colon, so "21:30" gives hour 21 and minute 30. A
		    	// value with no colon or with non-digits throws, since nothing catches the
		    	// exception; the time is then saved again with the reminder flag true.
		    	String[] timeStrings = timeString.split(":");
		        hour = Integer.valueOf(timeStrings[0]);
		        minute = Integer.valueOf(timeStrings[1]);
		        saveRemindSettings(Boolean.valueOf(true), timeString);
		    }
		    else
		    {
		    	hour = 21;
		    	minute = 0;
		    }
		    
		    calendar.set(Calendar.MINUTE, minute);  
		    calendar.set(Calendar.HOUR_OF_DAY, hour);  
		    calendar.set(Calendar.SECOND, 0);  
		    calendar.set(Calendar.MILLISECOND, 0);  
		    
		    long setTime = calendar.getTimeInMillis(); 
		    // If the time has already passed today it moves to tomorrow: at 22:00 with a 21:00
		    // setting, the alarm goes 23 hours ahead.
		    if(base > setTime)
		    {
		    	// 设定的时间已过，提示并顺延到明天
			    Toast.makeText(this.context, "设置的时间小于当前时间", 
			    		Toast.LENGTH_SHORT).show();
			    calendar.add(Calendar.DATE, 1);
			    setTime = calendar.getTimeInMillis(); 
		    }
		    // The wall-clock delay is added to the elapsed-realtime base because
		    // ELAPSED_REALTIME_WAKEUP counts from boot; 30 minutes before the reminder, this adds
		    // 1,800,000 ms.
		    elapsedrealtime = elapsedrealtime + (setTime - base);
		    
		    // set alarm
		    Intent intent = new Intent(context, AlarmReceiver.class);
		    intent.putExtra("Alarm_type", "remind_everyday");
		    
	        PendingIntent sender = PendingIntent.getBroadcast(context, 1000, intent, PendingIntent.FLAG_IMMUTABLE);
	        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	        // Any earlier alarm with the same intent is cleared before the repeating one is set,
	        // so there is never more than one.
	        am.cancel(sender);
	        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 
	        		elapsedrealtime, AppConstants.millisPerDay, sender);
		}
		
		return;
	}
}
