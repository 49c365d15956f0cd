/*
 * Formats and shifts dates as strings using SimpleDateFormat. currentMonth and currentYear format
 * the overridable `now`, and also store their output in lastResult. The other methods read the
 * live clock or parse their argument. Each call builds its own formatter, so no formatter is
 * shared between threads. Parse failures print a stack trace and return "".
 */
package com.alrario.gai.util;

import android.annotation.SuppressLint;

import com.alrario.gai.entity.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtil {

    /**
     * Null: currentMonth and currentYear read the live clock, as today() and currentHourMinute()
     * do. A date set here is used instead.
     */
    static Date now = null;
    /**
     * These patterns are non-final statics that currentYear and currentMonth read on each call, so
     * reassigning one changes their output.
     */
    static String yearPattern = "yyyy";
    static String monthPattern = "MM";
    static String yearMonthPattern = "yyyy-MM";

    /**
     * Overwritten only by currentMonth and currentYear, so it holds whichever of the two ran last.
     */
    static String lastResult = "";

    /**
     * 获取当前月份
     */
    public static String currentMonth() {
        // "MM" pads to two digits, so a date in March gives "03".
        return lastResult = new SimpleDateFormat(monthPattern).format(now != null ? now : new Date());
    }

    /**
     * 获取当前年份
     */
    public static String currentYear() {
        return lastResult = new SimpleDateFormat(yearPattern).format(now != null ? now : new Date());
    }

    /**
     * 获取前一天的日期
     */
    public static String previousDay(String dateStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            Date parsed = inputFormat.parse(dateStr);
            // Subtracts a fixed 24 hours from the parsed midnight, so the first of a month gives
            // the last day of the previous month, including leap days.
            Date previous = new Date(parsed.getTime() + (-24L * 3600 * 1000));
            result = inputFormat.format(previous);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当天日期
     */
    public static String today() {
        String result = "";
        try {
            result = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        } catch (Exception e) {
            // swallow
        }
        return result;
    }

    /**
     * 获取当前时间（时分）
     */
    public static String currentHourMinute() {
        String result = "";
        try {
            result = new SimpleDateFormat("HHmm").format(new Date());
        } catch (Exception e) {
            // swallow
        }
        return result;
    }

    /**
     * 格式化日期字符串
     */
    public static String formatDate(String dateStr, DateFormat fmt) {
        if (dateStr == null) {
            return "";
        } else {
            // Turns ISO-style "yyyy-MM-ddTHH:mm:ss" into the space-separated form the dateTime
            // pattern expects.
            dateStr = dateStr.replace("T", " ");
        }
        String pattern = "";
        switch (fmt) {
            case date:
                pattern = "yyyy-MM-dd";
                break;
            case dateTime:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            default:
                break;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String result = "";
        try {
            // Round-tripping normalizes the text: single-digit months and days come back
            // zero-padded. With the date pattern, parse stops after the date, so any time part is
            // dropped.
            result = formatter.format(formatter.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化为日期字符串 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
