package com.dalvario.dgq.easemob.hxchat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A message's time as the chat lists show it: the time alone today, "昨天" and the time
 * yesterday, else the date and time.
 */
public final class DateFormatter {
	public static String format(Date date) {
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar today = Calendar.getInstance();
		String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		if (sameDay(then, today)) {
			return time;
		}
		today.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(then, today)) {
			return "昨天 " + time;
		}
		return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
