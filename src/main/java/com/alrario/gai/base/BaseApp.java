package com.alrario.gai.base;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：全局上下文、登录用户、页面间共享的缓存对象。
 */
public class BaseApp extends Application {

	private static BaseApp instance;
	private static Context context;

	/** 登录页从哪里打开 */
	public static LoginFrom loginFrom;
	/** 一组需要一起关闭的页面 */
	public static List<Activity> activities = new ArrayList<Activity>();
	public static String packageName = "";
	/** 聊天当前用户ID */
	public static String currentChatUserId = "";

	/** 当前页面的类名 */
	public String shortClassName = "";
	/** 音乐播放状态 */
	private MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;

	public Notification notification;
	public NotificationManager notificationManager;

	/** 页面间传递的对象 */
	private final Map<String, Object> cacheObjects = new HashMap<String, Object>();
	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		packageName = getPackageName();
	}

	public static BaseApp getInstance() {
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	public static Context getAppContext() {
		return context;
	}

	public static void showToast(CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public final MusicPlayerStatus getMusicPlayerStatus() {
		return musicPlayerStatus;
	}

	public final void setMusicPlayerStatus(MusicPlayerStatus musicPlayerStatus) {
		this.musicPlayerStatus = musicPlayerStatus;
	}

	public final void putCacheObject(String key, Object value) {
		cacheObjects.put(key, value);
	}

	/**
	 * 取缓存对象
	 * @param remove 取出后是否移除
	 */
	public final Object takeCacheObject(String key, boolean remove) {
		return remove ? cacheObjects.remove(key) : cacheObjects.get(key);
	}

	public final void removeCacheObject(String key) {
		cacheObjects.remove(key);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final Handler getHandler() {
		return handler;
	}
}
