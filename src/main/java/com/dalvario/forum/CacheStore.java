package com.dalvario.forum;

import android.os.Handler;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.alrario.gai.base.BaseApp;

/**
 * 页面之间传递对象的缓存，存放在 BaseApp 中
 */
final class CacheStore {

	private CacheStore() {
	}

	/** 取出缓存对象，remove 为 true 时取后删除 */
	static Object get(String key, boolean remove) {
		return BaseApp.getInstance().takeCacheObject(key, remove);
	}

	static Object readObject(String key, boolean remove) {
		return get(key, remove);
	}

	static void put(String key, Object value) {
		BaseApp.getInstance().putCacheObject(key, value);
	}

	/** 当前注册的消息 Handler */
	static Handler getMessageHandler() {
		return BaseApp.getInstance().getHandler();
	}

	/** 音乐播放状态 */
	static MusicPlayerStatus getMusicPlayerStatus() {
		return BaseApp.getInstance().getMusicPlayerStatus();
	}

	static MusicPlayerStatus getPlayerStatus() {
		return getMusicPlayerStatus();
	}
}
