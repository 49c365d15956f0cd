/*
 * Decides whether a message should raise an alert, using the quiet period stored in settings as
 * H:M strings. With quiet mode off it always returns true. With it on, it returns true only when
 * the current local time is outside the period, and false for any sendTime of 2000 or less.
 */
package com.dalvario.dgq.chat;

import com.dalvario.dgq.util.PrefsHelper;

import java.util.Calendar;

/**
 * 根据静音时间段判断当前是否应当提醒
 */
public final class QuietHoursChecker {
	boolean		isdistopen;
	PrefsHelper	settings	= PrefsHelper.getInstance();

	public final boolean shouldNotify(long sendTime) {
		boolean notify = true;
		isdistopen = settings.getBoolean("isdistopen", false);
		if (isdistopen)
		{ // 静音未开启时直接提醒
			Calendar calendar = Calendar.getInstance();
			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			int currentMinute = calendar.get(Calendar.MINUTE);
			// With these defaults the period runs 23:59 to 00:00, which goes through the overnight
			// branch and mutes only the minutes 23:59 and 00:00.
			String starttime = settings.getString("starttime", "23:59");
			String endtime = settings.getString("endtime", "00:00");
			// 解析开始时间和结束时间
			String[] startTimes = starttime.split(":");
			// Integer.valueOf throws on a value that is not numeric H:M, and nothing here catches
			// it.
			int startTimeHour = Integer.valueOf(startTimes[0]);// 获取静音 开始时-时
			int startTimeMin = Integer.valueOf(startTimes[1]);// 获取静音 开始时-分
			String[] endTimes = endtime.split(":");
			int endTimeHour = Integer.valueOf(endTimes[0]);// 获取静音 结束时-时
			int endTimeMin = Integer.valueOf(endTimes[1]);// 获取静音 结束时-分
			// 判断当前时间是否在静音时间段外，在时间段外则提醒
			if (sendTime > 2000L)
			{
				if (!isdistopen)
				{
					return notify;
				}
				// Overnight period, e.g. 22:30 to 07:00: 10:15, 22:10 and 07:05 alert, while
				// 22:45, 03:00 and 07:00 are silent.
				if (startTimeHour > endTimeHour)
				{ // 如果开始时大于结束时 那么如果当前时大于结束时并小于开始时则不在静音区间
					if (currentHour > endTimeHour && currentHour < startTimeHour)
					{
						return notify;
					}
					if (currentHour == startTimeHour)
					{// 如果当前时等于开始时那么判断当前分-如果当前分小于开始分则不认为静音
						if (currentMinute < startTimeMin)
						{
							return notify;
						}
					}
					else
					{
						if (currentHour != endTimeHour)
						{
							return false;
						}
						// 如果当前时与结束时相等 那么判断当前分-如果当前分大于结束分则认为非静音
						if (currentMinute > endTimeMin)
						{
							return notify;
						}
					}
				}
				else if (startTimeHour < endTimeHour)
				{ // 如果开始时小于结束时 那么当前时在开始时和结束时之外则认为非静音，在开始时或结束时当中再比较分钟
					// Same-day period, e.g. 09:15 to 17:45: 08:50 and 17:50 alert, while 09:20 and
					// 12:00 are silent.
					if ((currentHour <= startTimeHour || currentHour >= endTimeHour)
							&& (currentHour == startTimeHour ? currentMinute < startTimeMin
									: currentHour != endTimeHour || currentMinute > endTimeMin))
					{
						return notify;
					}
				}
				else if (endTimeMin > startTimeMin)
				{ // 开始时与结束时相等且结束分钟大于开始分钟：当前时与开始时相等并且当前分在开始分钟和结束分钟之间则认为静音
					if (currentHour != startTimeHour || currentMinute <= startTimeMin || currentMinute >= endTimeMin)
					{
						return notify;
					}
				}
				else
				{
					if (endTimeMin < startTimeMin)
					{ // 如果结束分钟小于开始分钟 则只有当前时与开始时相等并且当前分在结束分钟和开始分钟之间才认为非静音
						if (currentHour == startTimeHour)
						{
							if (currentMinute > endTimeMin && currentMinute < startTimeMin)
							{
								return notify;
							}
							return false;
						}
						return false;
					}
					// 结束时与开始时分钟相等：只有当前时间与开始时间完全相等时认为静音
					if (currentHour > startTimeHour || currentHour < startTimeHour || currentMinute != startTimeMin)
					{
						return notify;
					}
				}
			}
			// Reached when sendTime is 2000 or less, or when no branch found the time outside the
			// period.
			notify = false;
		}

		return notify;
	}
}
