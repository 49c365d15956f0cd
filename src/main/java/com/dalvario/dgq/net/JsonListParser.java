package com.dalvario.dgq.net;

import java.util.List;

/**
 * Adds the entities under "results" to a list.
 */
public final class JsonListParser {

	public static <T> List<T> parse(Object data, Class<T> cls, List<T> list) {
		return JsonUtil.parseList(data, cls, list);
	}
}
