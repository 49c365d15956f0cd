/*
 * Reads the device's line-one phone number from the telephony service looked up at construction,
 * and returns it without "+86" or as an empty string when the lookup fails.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * @ClassName PhoneNumberHelper
 * @Description 获取手机号信息助手类
 */
public final class PhoneNumberHelper {
	// 用于获取手机号码
	private TelephonyManager telephonyManager;

	public PhoneNumberHelper(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public final String getPhoneNumber() {
		String phoneNumberStr = "";
		try {
			// Every "+86" occurrence is removed, not only a leading one; a null number makes
			// replace throw, and the catch turns that into "".
			phoneNumberStr = telephonyManager.getLine1Number().replace("+86",
					"");
		} catch (Exception e) {
			phoneNumberStr = "";
		}
		return phoneNumberStr;
	}

}
