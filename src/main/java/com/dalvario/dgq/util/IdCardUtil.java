package com.dalvario.dgq.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证号码：校验与年龄
 */
public final class IdCardUtil {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/** 18位号码（末位校验码）或15位旧号码，出生日期须是有效日期 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		idCard = idCard.trim().toUpperCase();
		if (idCard.matches("\\d{15}")) {
			return birthday(idCard) != null;
		}
		if (!idCard.matches("\\d{17}[\\dX]") || birthday(idCard) == null) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES[sum % 11] == idCard.charAt(17);
	}

	public static boolean isValid(String idCard) {
		return isValidIdCard(idCard);
	}

	/** 按出生日期算出的周岁，号码无效时为"" */
	public static String getAge(String idCard) {
		Date birth = isValidIdCard(idCard) ? birthday(idCard.trim()) : null;
		if (birth == null) {
			return "";
		}
		Calendar born = Calendar.getInstance();
		born.setTime(birth);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return String.valueOf(age);
	}

	/** 提交求职资料时上报的年龄 */
	public static String encodeIdCard(String idCard) {
		return getAge(idCard);
	}

	private static Date birthday(String idCard) {
		String text = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date date = format.parse(text);
			return date.after(new Date()) ? null : date;
		} catch (ParseException e) {
			return null;
		}
	}
}
