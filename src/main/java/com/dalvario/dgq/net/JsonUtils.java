package com.dalvario.dgq.net;

import java.util.List;

/**
 * Paged lists and fields of a server answer, as JsonUtil reads them.
 */
public final class JsonUtils {

	public static int getInt(Object data, String key) {
		return JsonUtil.getInt(data, key);
	}

	public static <T> List<T> parseList(Object data, Class<T> cls, List<T> list, String idKey) {
		return JsonUtil.parseList(data, cls, list, idKey);
	}
}
