/*
 * Records under the key "todayjjb" that something was done today, by storing DateUtil.today() in a
 * lazily fetched PrefsHelper. isMarkedToday compares the stored value with the current date, so a
 * mark stops matching once the date changes. resetFlag clears it.
 */
package com.alrario.gai.util;

import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;

/**
 * 今日标记（todayjjb）存储工具
 */
public final class TodayJjbStore {

    static PrefsHelper cache;

    private static PrefsHelper getCache() {
        BaseApp.getContext();
        if (cache == null) {
            cache = PrefsHelper.getInstance();
        }
        return cache;
    }

    public static void resetFlag() {
        getCache().setString("todayjjb", "");
    }

    public static void markToday() {
        getCache().setString("todayjjb", DateUtil.today());
    }

    public static boolean isMarkedToday() {
        // An empty or missing value never matches a real date.
        return getCache().getString("todayjjb", "").equalsIgnoreCase(DateUtil.today());
    }
}
