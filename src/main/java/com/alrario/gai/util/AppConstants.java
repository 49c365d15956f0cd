/*
 * Shared static tables and settings: display labels with matching value arrays, salary figures,
 * holiday lists in a "date|3|name" string format, a two-frame icon pair, and subsidy keys paired
 * by index with display names. Fields not marked final, such as millisPerDay and the hour
 * settings, can be reassigned by any class, and the change is seen by every reader.
 */
package com.alrario.gai.util;

import com.alrario.activity.R;

/**
 * 应用全局常量定义
 */
public final class AppConstants {

    /* ========== 时间相关常量 ========== */

    /** 每天毫秒数 */
    public static int millisPerDay = 24 * 3600 * 1000;

    /** 结算周期（起始日-截止日）选项 */
    public static final String[] shiftDayLabels = {
            "1号-本月月底", "2号-下月1号", "3号-下月2号", "4号-下月3号", "5号-下月4号",
            "6号-下月5号", "7号-下月6号", "8号-下月7号", "9号-下月8号", "10号-下月9号",
            "11号-下月10号", "12号-下月11号", "13号-下月12号", "14号-下月13号", "15号-下月14号",
            "16号-下月15号", "17号-下月16号", "18号-下月17号", "19号-下月18号", "20号-下月19号",
            "21号-下月20号", "22号-下月21号", "23号-下月22号", "24号-下月23号", "25号-下月24号",
            "26号-下月25号", "27号-下月26号", "28号-下月27号"
    };

    /**
     * Twelve labels in 5-minute steps; each label matches minuteValues at the same index, e.g.
     * index 3 is "15" and 15.
     */
    public static final String[] minuteLabels = {
            "0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"
    };

    /**
     * Must keep the same length and order as minuteLabels, or a label chosen by index would map to
     * the wrong minute.
     */
    public static final int[] minuteValues = {
            0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55
    };

    /**
     * The index equals the number shown, from "0" at index 0 to "31" at index 31, giving 32
     * entries.
     */
    public static final String[] dayNumbers = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
            "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
            "26", "27", "28", "29", "30", "31"
    };

    /** 周名称 */
    public static final String[] weekdayNames = {
            "周日", "周一", "周二", "周三", "周四", "周五", "周六"
    };

    /* ========== 薪资计算常量 ========== */

    /** 起征点 */
    public static final float TAX_FREE_THRESHOLD = 3500.0f;

    /** QQ群图标资源（交替闪烁） */
    public static final int[] blinkIcons = {
            R.drawable.jjb_join_qq_qun_dn, R.drawable.jjb_join_qq_qun_up
    };

    /**
     * Non-final shared setting, so a runtime change applies everywhere it is read.
     */
    public static int dailyWorkHours = 8;

    /**
     * Non-final like dailyWorkHours, so it can be changed at runtime.
     */
    public static int overtimeLimitHours = 10;

    /**
     * Non-final shared setting.
     */
    public static int warnThreshold = 5;

    /* ========== 缓存 Key ========== */

    /** 分享标记缓存 Key */
    public static String shareFlagKey = "share_flg_info";

    /**
     * Twelve float amounts, read by position.
     */
    public static final float[] monthlyBaseAmounts = {
            10560.0f, 8160.0f, 10080.0f, 10080.0f, 10080.0f,
            9600.0f, 11040.0f, 10080.0f, 10560.0f, 9120.0f,
            9600.0f, 11040.0f
    };

    /* ========== 法定节假日（格式：日期|3|名称） ========== */

    public static final String[] holidays2014 = {
            "2014-01-01|3|元旦",
            "2014-01-31|3|春节", "2014-02-01|3|春节", "2014-02-02|3|春节",
            "2014-04-05|3|清明",
            "2014-05-01|3|劳动节",
            "2014-06-02|3|端午节",
            "2014-09-08|3|中秋节",
            "2014-10-01|3|国庆节", "2014-10-02|3|国庆节", "2014-10-03|3|国庆节"
    };

    /**
     * Same three-field "date|3|name" layout as the other holiday arrays, so the same split on "|"
     * applies to each year.
     */
    public static final String[] holidays2015 = {
            "2015-01-01|3|元旦",
            "2015-02-19|3|春节", "2015-02-20|3|春节", "2015-02-21|3|春节",
            "2015-04-05|3|清明",
            "2015-05-01|3|劳动节",
            "2015-06-20|3|端午节",
            "2015-09-27|3|中秋节",
            "2015-10-01|3|国庆节", "2015-10-02|3|国庆节", "2015-10-03|3|国庆节"
    };

    /**
     * One string per holiday day; multi-day holidays repeat the name on consecutive entries.
     */
    public static final String[] holidays2016 = {
            "2016-01-01|3|元旦",
            "2016-02-08|3|春节", "2016-02-09|3|春节", "2016-02-10|3|春节",
            "2016-04-04|3|清明",
            "2016-05-01|3|劳动节",
            "2016-06-09|3|端午节",
            "2016-09-15|3|中秋节",
            "2016-10-01|3|国庆节", "2016-10-02|3|国庆节", "2016-10-03|3|国庆节"
    };

    /* ========== 补贴项Key（与下方补贴项名称按下标一一对应） ========== */

    public static final String[] subsidyKeys = {
            "sub_item5", "sub_item4", "sub_item3", "sub_item2", "sub_item1",
            "sub_day_shift", "sub_night_shift", "sub_middle_shift",
            "sub_full_award", "sub_post", "sub_food", "sub_living",
            "sub_high_temper", "sub_start", "sub_environment", "sub_traffic",
            "sub_performance", "sub_other"
    };

    /**
     * Both arrays have 18 entries and must stay aligned, e.g. index 5 pairs "sub_day_shift" with
     * "白班补贴" and index 0 pairs "sub_item5" with "补贴项五".
     */
    public static final String[] subsidyNames = {
            "补贴项五", "补贴项四", "补贴项三", "补贴项二", "补贴项一",
            "白班补贴", "夜班补贴", "中班补贴", "全勤奖",
            "岗位补贴", "伙食补贴", "生活补贴", "高温补贴",
            "星级补贴", "环境补贴", "交通补贴", "绩效补贴", "其他补贴"
    };
}
