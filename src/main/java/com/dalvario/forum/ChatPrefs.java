package com.dalvario.forum;

import com.dalvario.dgq.util.PrefsHelper;

/**
 * 打工圈各页面共用的本地设置(聊天、消息提醒、搜索记录等)，存放在 PrefsHelper 中
 */
final class ChatPrefs {

	static boolean getBoolean(String key, boolean defValue) {
		return PrefsHelper.getInstance().getBoolean(key, defValue);
	}

	static void putBoolean(String key, boolean value) {
		PrefsHelper.getInstance().setBoolean(key, value);
	}

	static int getInt(String key, int defValue) {
		return PrefsHelper.getInstance().getInt(key, defValue);
	}

	static void putInt(String key, int value) {
		PrefsHelper.getInstance().setInt(key, value);
	}

	static void put(String key, int value) {
		PrefsHelper.getInstance().setInt(key, value);
	}

	static String getString(String key, String defValue) {
		return PrefsHelper.getInstance().getString(key, defValue);
	}

	static void putString(String key, String value) {
		PrefsHelper.getInstance().setString(key, value);
	}

	static void save(String key, String value) {
		PrefsHelper.getInstance().setString(key, value);
	}

	static void remove(String key) {
		PrefsHelper.getInstance().remove(key);
	}
}
