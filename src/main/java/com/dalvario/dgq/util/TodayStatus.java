/*
 * Records per-user daily flags (sign-in, shown sign prompt, earn, GPS, chat) in PrefsHelper by
 * storing today's date under a prefix plus the session uid. A flag reads as set only while the
 * stored date matches today, so it lapses by itself when the day changes. The signed count uses
 * one key shared by all users.
 */
package com.dalvario.dgq.util;

import com.alrario.gai.base.BaseApp;

/**
 * 
 * 
 * @category 本类的作用：缓存签到状态信息，返回打卡状态
 */
public final class TodayStatus
{
    /**
     * Created lazily by getCache; every accessor goes through it.
     */
    static PrefsHelper cache;

    private static PrefsHelper getCache()
    {
        BaseApp.getContext();
        if (cache == null)
        {
            cache = PrefsHelper.getInstance();
        }
        return cache;
    }

    /**
     * 重置缓存中的签到状态
     */

    public static void resetTodaySign()
    {
        // Overwrites the stored date with an empty string rather than removing the key.
        getCache().setString("todaySign" + BaseApp.userSession.uid, "");
    }

    /**
     * 存储今日签到状态到缓存
     */

    public static void saveTodaySign()
    {
        // For uid 42 this writes key todaySign42 with today's date, the same key isTodaySign
        // reads.
        getCache().setString("todaySign" + BaseApp.userSession.uid, DateFormatUtil.today());
    }

    public static void saveShowedSign()
    {
        getCache().setString("showedtodaySign" + BaseApp.userSession.uid, DateFormatUtil.today());
    }

    public static void saveTodayEarn()
    {
        getCache().setString("todayearn" + BaseApp.userSession.uid, DateFormatUtil.today());
    }

    public static void saveTodayGps()
    {
        getCache().setString("todaygps" + BaseApp.userSession.uid, DateFormatUtil.today());
    }

    public static void saveTodayChat()
    {
        getCache().setString("todaychat" + BaseApp.userSession.uid, DateFormatUtil.today());
    }

    /**
     * @category 读取打卡信息
     */

    public static boolean isTodaySign()
    {
        String sign = getCache().getString("todaySign" + BaseApp.userSession.uid, "");
        // Case-insensitive match against today's date; a missing key gives the empty default, and
        // a date saved on an earlier day gives false.
        return sign.equalsIgnoreCase(DateFormatUtil.today());
    }

    public static void saveSignedCount(int count)
    {
        getCache().setInt("todaySigned", count);

    }

    public static int getSignedCount(){
        // Also copies the stored value into signedCount; the result is 0 when nothing has been
        // saved.
        return signedCount=getCache().getInt("todaySigned", 0);
    }
    public static boolean isShowedTodaySign()
    {
        String showedSign = getCache().getString("showedtodaySign" + BaseApp.userSession.uid, "");
        return showedSign.equalsIgnoreCase(DateFormatUtil.today());
    }

    public static boolean isTodayEarn()
    {
        String earn = getCache().getString("todayearn" + BaseApp.userSession.uid, "");
        return earn.equalsIgnoreCase(DateFormatUtil.today());
    }

    public static boolean isTodayGps()
    {
        String gps = getCache().getString("todaygps" + BaseApp.userSession.uid, "");
        return gps.equalsIgnoreCase(DateFormatUtil.today());
    }

    public static boolean isTodayChat()
    {
        String chat = getCache().getString("todaychat" + BaseApp.userSession.uid, "");
        return chat.equalsIgnoreCase(DateFormatUtil.today());
    }
    private static  int signedCount=0;
}
