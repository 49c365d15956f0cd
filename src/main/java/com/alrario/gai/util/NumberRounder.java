package com.alrario.gai.util;

import java.math.BigDecimal;

/**
 * 金额四舍五入工具
 */
public final class NumberRounder {

    /**
     * 保留两位小数（HALF_UP）
     */
    public static float round(float value) {
        // new BigDecimal(float) uses the float's exact binary value, so 2.675f, stored as
        // 2.67499995…, rounds to 2.67.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * 保留两位小数（HALF_UP）返回字符串
     */
    public static String roundToString(String value) {
        // A non-numeric string throws NumberFormatException. The float conversion drops trailing
        // zeros, so "1.50" returns "1.5".
        BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(value));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return "" + (float) bd.doubleValue();
    }
}
