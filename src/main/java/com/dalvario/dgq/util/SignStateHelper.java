package com.dalvario.dgq.util;

/**
 * 今日签到状态，存入TodayStatus
 */
public final class SignStateHelper {

	/** 1:今天已签 0:未签 */
	public static void setState(int state) {
		TodayStatus.saveSignedCount(state);
	}

	public static void onSigned() {
		TodayStatus.saveTodaySign();
	}

	public static void onUnsigned() {
		TodayStatus.resetTodaySign();
	}
}
