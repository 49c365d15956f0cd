package com.dalvario.dgq.net;

import java.util.List;

/**
 * Merges the entities under "results" into a list by an id field.
 */
public final class ResultParser {

	public static <T> List<T> parseList(Object data, Class<T> cls, List<T> list, String idKey) {
		return JsonUtil.parseList(data, cls, list, idKey);
	}
}
