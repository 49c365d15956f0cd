package com.dalvario.dgq.net;

/**
 * Reads single fields and entities from a server answer, as JsonUtil does.
 */
public final class JsonHelper {

	public static int getInt(Object data, String key) {
		return JsonUtil.getInt(data, key);
	}

	public static int optIntFromJson(Object data, String key) {
		return JsonUtil.getInt(data, key);
	}

	public static <T> T getObject(Object data, Class<T> cls, String key) {
		return JsonUtil.parseObject(data, cls, key);
	}
}
