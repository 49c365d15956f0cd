package com.dalvario.dgq.net;

import java.util.List;

/**
 * Merges the entities under "results" into a list by an id field.
 */
public final class EntityListParser {

	public static <T> List<T> parse(Object data, Class<T> cls, List<T> list, String idKey) {
		return JsonUtil.parseList(data, cls, list, idKey);
	}
}
