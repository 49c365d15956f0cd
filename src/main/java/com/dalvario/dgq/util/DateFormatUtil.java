package com.dalvario.dgq.util;

import android.annotation.SuppressLint;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility class for formatting dates and timestamps.
 * 
 * <P>
 * The most recent formatted result is kept in {@link #lastResult}.
 * 
 */
@SuppressLint("SimpleDateFormat")
public final class DateFormatUtil {
	static String monthPattern = "MM";
	static String yearPattern = "yyyy";
	static String yearMonthPattern = "yyyy-MM";
	static String monthDayPattern = "MM.dd";
	static String dateTimePattern = "yyyy-MM-dd hh:mm:ss";

	/**
	 * Shared static state overwritten by most formatters; formatNow, today and formatDateOnly
	 * leave it unchanged.
	 */
	static String lastResult = "";// 上次的结果

	public static String currentYear() {
		lastResult = new SimpleDateFormat(yearPattern).format(new Date());
		return lastResult;
	}

	public static String currentYearFormatted() {
		lastResult = new SimpleDateFormat(yearPattern).format(new Date());
		return lastResult;
	}

	public static String formatDateFromSeconds(String timestamp) {
		// The input is in seconds; appending "000" as text turns it into milliseconds, e.g.
		// "1500000000" becomes 1500000000000. Non-numeric input throws NumberFormatException.
		long time = Long.parseLong(timestamp + "000");
		Date date = new Date(time);
		lastResult = new SimpleDateFormat("yyyy-MM-dd").format(date);
		return lastResult;
	}

	/**
	 * 格式化时间显示： 刚刚 几小时前 昨天 前天 月份日
	 * 
	 * @param timeStamp
	 *            秒级时间戳
	 */
	public static String formatRelativeTime(String timeStamp) {
		long time = Long.parseLong(timeStamp + "000");
		Date date = new Date(time);
		lastResult = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		// Offsets index the fixed "yyyy-MM-dd HH:mm:ss" layout: 5-7 is the month, 8-10 the day,
		// 11-13 the hour.
		String months = lastResult.substring(5, 7);
		String days = lastResult.substring(8, 10);
		String hours = lastResult.substring(11, 13);// 时间

		String timeNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());// 现在的时间

		String monthsNow = timeNow.substring(5, 7);
		String DayNow = timeNow.substring(8, 10);
		String HourNow = timeNow.substring(11, 13);// 时间

		// Keys on the day-of-month difference within the same year and month, e.g. now the 15th and
		// stamp the 13th gives 2, "前天". Any other year or month gives the month-day label.
		switch (timeNow.substring(0, 7).equals(lastResult.substring(0, 7)) ? Integer.parseInt(DayNow) - Integer.parseInt(days) : 3) {
		case 0:// 今天, 多久之前的时分
			// Same day: e.g. 14 - 9 gives "5小时前", and the same hour gives "刚刚".
			int hour = Integer.parseInt(HourNow) - Integer.parseInt(hours);
			switch (hour) {
			case 0:// 刚刚
				lastResult = "刚刚";
				break;
			default:// 多久之前
				lastResult = hour + "小时前";
				break;
			}
			break;
		case 1:// 昨天
			lastResult = "昨天";
			break;
		case 2:// 前天
			lastResult = "前天";
			break;
		default:// 以前的时间,显示月份和日
			lastResult = Integer.parseInt(months) + "月"
					+ Integer.parseInt(days) + "日";
			break;
		}
		return lastResult;
	}

	/**
	 * 相对于系统当天的日期标签：今天为空，昨天为“昨天”，其他为“月-日”
	 * 
	 * @param months
	 *            年月(yyyy-MM)
	 * @param days
	 *            日
	 */
	private static String relativeDayLabel(String months, String days) {
		String timeNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());// 现在的时间

		String monthsNow = timeNow.substring(0, 7);
		String DayNow = timeNow.substring(8, 10);

		/**
		 * 时间显示方式：今天不显示任何内容，间隔1天显示“昨天”，其他直接显示月份和日
		 */
		int index;
		// Days are subtracted only within the same year and month. Another month forces index 3, the
		// "月-日" label, e.g. "2024-03","07" gives "3-7" with leading zeros dropped.
		if (monthsNow.equals(months)) {
			index = Integer.parseInt(DayNow) - Integer.parseInt(days);
		} else {// 跨月的情况，显示月份和日
			index = 3;
		}

		String label;
		switch (index) {
		case 0:// 今天
			label = "";
			break;
		case 1:// 昨天
			label = "昨天";
			break;
		default:// 以前的时间,显示月份和日
			label = Integer.parseInt(months.substring(5)) + "-" + Integer.parseInt(days);
			break;
		}
		return label;
	}

	public static String formatMonthDayTime(int timeStamp, int goneDays) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStr = null;
		try {
			// The 1000L factor widens to long before multiplying, so int seconds cannot overflow
			// here.
			String sd = sdf.format(new Timestamp((timeStamp * 1000L)));
			String hourMinu = sd.substring(11, 16);
			String months = sd.substring(5, 7);
			String days = sd.substring(8, 10);
			// Moves the printed date forward by goneDays days, rolling into the next month, e.g. day
			// "09" with goneDays 2 prints "11". Other goneDays values leave the day as formatted.
			if (goneDays == 1 || goneDays == 2) {
				sd = sdf.format(new Timestamp(timeStamp * 1000L + goneDays * 86400000L));
				months = sd.substring(5, 7);
				days = sd.substring(8, 10);
			}
			timeStr = months + "月" + days + "日 " + hourMinu;
		} catch (Exception e) {
		}
		return timeStr;
	}

	/**
	 * 格式化显示时间：今天只显示时分，昨天显示“昨天”加时分，更早只显示“月-日”
	 */
	public static String formatTimeLabel(int timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStr = null;
		try {
			String sd = sdf.format(new Timestamp((timeStamp * 1000L)));
			timeStr = sd.substring(11, 16);
			String months = sd.substring(0, 7);
			String days = sd.substring(8, 10);
			// A label containing "-" is the month-day form and replaces the time. "" or "昨天" get
			// HH:mm appended, e.g. "昨天08:30".
			timeStr = relativeDayLabel(months, days).contains("-") ? relativeDayLabel(months, days) : (relativeDayLabel(months, days) + timeStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStr;
	}

	public static String formatDayTime(String timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStr = null;
		try {
			long time = Long.parseLong(timeStamp + "000");
			Date date = new Date(time);
			lastResult = sdf.format(date);
			timeStr = lastResult.substring(11, 16);
			String months = lastResult.substring(0, 7);
			String days = lastResult.substring(8, 10);
			timeStr = relativeDayLabel(months, days) + timeStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStr;
	}

	/**
	 * 格式化为时间
	 * 
	 * @param timeStamp
	 *            毫秒
	 */
	public static String formatElapsedTime(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		// GMT keeps the zone offset out, so a millisecond duration renders as elapsed time, e.g.
		// 3723000 gives "01:02:03". Durations of 24 hours or more wrap.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String sd = null;
		try {
			sd = sdf.format(timeStamp);
			lastResult = sd;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sd;
	}

	/**
	 * Format the current date with the given pattern
	 * 
	 * @return formatted date
	 */
	public static String formatNow(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date());
	}

	/**
	 * Convenience method - format today's date to "yyyy-MM-dd" format
	 * 
	 * @return formatted date
	 */
	public static String today() {
		String sd = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sd = sdf.format(new Date());
		} catch (Exception e) {
		}
		return sd;
	}

	public static String randomTimestamp() {
		// Current epoch seconds plus a random 0 to 9.
		return String.valueOf((int) (Math.random() * 10)
				+ System.currentTimeMillis() / 1000);
	}

	public static String formatDateOnly(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/** 秒级时间戳的日期，见formatDateFromSeconds */
	public static String format(int timeStamp) {
		return formatDateFromSeconds(String.valueOf(timeStamp));
	}

	/** 见formatMonthDayTime */
	public static String formatDateAt(int timeStamp, int goneDays) {
		return formatMonthDayTime(timeStamp, goneDays);
	}

	/** 见formatElapsedTime */
	public static String formatTime(long timeStamp) {
		return formatElapsedTime(timeStamp);
	}
}
