/*
 * Wraps the private SharedPreferences file "dgq_sp", opened from the application context in a
 * single shared instance. Each write goes through one reused editor and is committed at once. The
 * many put/save/get-style methods only forward to the set and get methods by value type.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrario.gai.base.BaseApp;

/**
 * @ClassName PrefsHelper
 * @Description SharedPreferences助手类
 */
public final class PrefsHelper {
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;
	private static PrefsHelper instance = null;
	private String prefsName = "dgq_sp";
	private int prefsMode = Context.MODE_PRIVATE;

	/**
	 * BaseApp must already be available when getInstance is first called.
	 */
	private PrefsHelper() {
		this.prefs = BaseApp.getInstance().getSharedPreferences(prefsName,
				prefsMode);
		this.editor = prefs.edit();
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized PrefsHelper getInstance() {
		if (null == instance) {
			instance = new PrefsHelper();
		}
		return instance;
	}

	/**
	 * commit writes synchronously, so the value is on disk when the call returns.
	 */
	public void setBoolean(String key, boolean value) {
		this.editor.putBoolean(key, value);
		this.editor.commit();
	}

	public void setInt(String key, int value) {
		this.editor.putInt(key, value);
		this.editor.commit();
	}

	public void setString(String key, String value) {
		this.editor.putString(key, value);
		this.editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return this.prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return this.prefs.getInt(key, defValue);
	}

	/**
	 * defValue is returned when the key is missing.
	 */
	public String getString(String key, String defValue) {
		return this.prefs.getString(key, defValue);
	}

	/**
	 * Commits at once like the setters.
	 */
	public void remove(String key) {
		this.editor.remove(key);
		this.editor.commit();
	}

	// The same settings under the other names the screens use.

	public void putBoolean(String key, boolean value) {
		setBoolean(key, value);
	}

	public void putInt(String key, int value) {
		setInt(key, value);
	}

	public void putString(String key, String value) {
		setString(key, value);
	}

	public void saveBoolean(String key, boolean value) {
		setBoolean(key, value);
	}

	/**
	 * The overload is picked by the value's static type: put("k", 3) reaches setInt, put("k", "3")
	 * reaches setString.
	 */
	public void put(String key, boolean value) {
		setBoolean(key, value);
	}

	public void put(String key, int value) {
		setInt(key, value);
	}

	public void put(String key, String value) {
		setString(key, value);
	}

	public void putValue(String key, boolean value) {
		setBoolean(key, value);
	}

	public void putValue(String key, int value) {
		setInt(key, value);
	}

	public void putValue(String key, String value) {
		setString(key, value);
	}

	/**
	 * Reading a key with a different type from the one stored, e.g. get("k", 0) on a boolean,
	 * makes SharedPreferences throw ClassCastException.
	 */
	public boolean get(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public int get(String key, int defValue) {
		return getInt(key, defValue);
	}

	public String get(String key, String defValue) {
		return getString(key, defValue);
	}

	public boolean getValue(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public int getValue(String key, int defValue) {
		return getInt(key, defValue);
	}
}
