/*
 * Wraps the private "share_prefers" SharedPreferences file of the app instance. The put overloads
 * write through one shared Editor and commit after each write. The get overloads read with a
 * caller-supplied default, and the overload is chosen by value type.
 */
package com.alrario.gai.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrario.gai.base.BaseApp;

/**
 * SharedPreferences 工具类
 */
public final class PrefsStore {

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    private String prefsName = "share_prefers";
    private int prefsMode = Context.MODE_PRIVATE;

    public PrefsStore() {
        // Requires BaseApp.getInstance() to be available before any PrefsStore is built.
        prefs = BaseApp.getInstance().getSharedPreferences(prefsName, prefsMode);
        editor = prefs.edit();
    }

    /**
     * 存储布尔值
     */
    public final void put(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes to disk synchronously; its success flag is not returned.
        editor.commit();
    }

    /**
     * 存储整数
     */
    public final void put(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 存储字符串
     */
    public final void put(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取布尔值
     */
    public final boolean get(String key, boolean defValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 获取整数
     */
    public final int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * 获取字符串
     */
    public final String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
