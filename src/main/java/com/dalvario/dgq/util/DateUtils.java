package com.dalvario.dgq.util;

/**
 * 年份
 */
public final class DateUtils {

	public static String getYear() {
		return DateFormatUtil.currentYear();
	}

	public static String getCurrentYear() {
		return DateFormatUtil.currentYear();
	}
}
