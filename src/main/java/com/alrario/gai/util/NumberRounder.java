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
        // The float's shortest decimal form is used, so 2.675f rounds to 2.68 rather than
        // following its exact binary value 2.67499995….
        BigDecimal bd = new BigDecimal(Float.toString(value));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * 保留两位小数（HALF_UP）返回字符串
     */
    public static String roundToString(String value) {
        // A non-numeric string throws NumberFormatException. Trailing zeros are dropped down to
        // one decimal, so "1.50" returns "1.5" and "20" returns "20.0"; no digits are lost.
        BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(value));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return (bd.scale() < 1 ? bd.setScale(1) : bd).toPlainString();
    }
}
