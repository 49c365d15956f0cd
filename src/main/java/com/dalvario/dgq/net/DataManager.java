package com.dalvario.dgq.net;

/**
 * Reads fields of a server answer.
 */
public final class DataManager {

	public static int optJsonInt(Object data, String key) {
		return JsonUtil.getInt(data, key);
	}
}
