package com.dalvario.dgq.util;

/**
 * 时间显示
 */
public final class DateUtil {

	/** 秒级时间戳显示为：刚刚 几小时前 昨天 前天 月份日 */
	public static String momentPast(int timeStamp) {
		return DateFormatUtil.formatRelativeTime(String.valueOf(timeStamp));
	}
}
