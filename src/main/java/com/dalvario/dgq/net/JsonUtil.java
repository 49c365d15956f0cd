package com.dalvario.dgq.net;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answers. A response is one JSON object: the list or object a call asks for
 * stands under "results", paging under "endMark", and extra parts under "extraInfo". Entities are
 * filled by Gson from the elements, field by field of the same name.
 */
public final class JsonUtil {

	private static final Gson gson = new Gson();

	/** The response as a JSON object; an unreadable one gives an empty object. */
	static JSONObject toObject(Object data) {
		if (data instanceof JSONObject) {
			return (JSONObject) data;
		}
		try {
			return new JSONObject(String.valueOf(data));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static Object getValue(Object data, String key) {
		return toObject(data).opt(key);
	}

	public static Object getChildValue(Object data, String key) {
		return getValue(data, key);
	}

	public static Object getJsonField(Object data, String key) {
		return getValue(data, key);
	}

	public static int getInt(Object data, String key) {
		return toObject(data).optInt(key);
	}

	public static int optInt(Object data, String key) {
		return getInt(data, key);
	}

	public static int optJsonInt(Object data, String key) {
		return getInt(data, key);
	}

	public static int getField(Object data, String key) {
		return getInt(data, key);
	}

	public static int getFieldValue(Object data, String key) {
		return getInt(data, key);
	}

	public static int getIntField(Object data, String key) {
		return getInt(data, key);
	}

	public static boolean getBoolean(Object data, String key) {
		return toObject(data).optBoolean(key);
	}

	public static boolean optBoolean(Object data, String key) {
		return getBoolean(data, key);
	}

	public static String getString(Object data, String key) {
		return toObject(data).optString(key);
	}

	public static String optString(Object data, String key) {
		return getString(data, key);
	}

	public static JSONObject getJsonObject(Object data, String key) {
		return toObject(data).optJSONObject(key);
	}

	public static JSONObject getJSONObject(Object data, String key) {
		return getJsonObject(data, key);
	}

	public static JSONObject getObject(Object data, String key) {
		return getJsonObject(data, key);
	}

	public static JSONObject getChildObject(Object data, String key) {
		return getJsonObject(data, key);
	}

	public static JSONObject optJsonObject(Object data, String key) {
		return getJsonObject(data, key);
	}

	/** An entity from a JSON text or object as a whole. */
	public static <T> T fromJson(Object json, Class<T> cls) {
		return gson.fromJson(String.valueOf(json), cls);
	}

	public static <T> T fromObject(Object json, Class<T> cls) {
		return fromJson(json, cls);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/** The entity under "results". */
	public static <T> T parseObject(Object data, Class<T> cls) {
		return parseObject(data, cls, "results");
	}

	public static <T> T parse(Object data, Class<T> cls) {
		return parseObject(data, cls);
	}

	/** The entity under key, or null when the response has none. */
	public static <T> T parseObject(Object data, Class<T> cls, String key) {
		Object value = getValue(data, key);
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return fromJson(value, cls);
	}

	/** The elements under "results" added to list. */
	public static <T> List<T> parseList(Object data, Class<T> cls, List<T> list) {
		return parseList(data, cls, "results", list, null);
	}

	public static <T> List<T> fromJsonList(Object data, Class<T> cls, List<T> list) {
		return parseList(data, cls, list);
	}

	/** The elements under field added to list. */
	public static <T> List<T> parseList(Object data, Class<T> cls, String field, List<T> list) {
		return parseList(data, cls, field, list, null);
	}

	/**
	 * The elements under field added to list; of rows (a list, such as "results" of my channels),
	 * each row's field.
	 */
	public static <T> List<T> parseListByKey(Object data, Class<T> cls, String field, List<T> list) {
		if (data instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) data).length(); i++) {
				JSONObject element = ((JSONArray) data).optJSONObject(i);
				if (element != null && element.optJSONObject(field) != null) {
					list.add(fromJson(element.opt(field), cls));
				}
			}
			return list;
		}
		return parseList(data, cls, field, list, null);
	}

	public static <T> List<T> parseListFromField(Object data, Class<T> cls, String field, List<T> list) {
		return parseList(data, cls, field, list, null);
	}

	/**
	 * The elements under "results" merged into list by the field idKey: an element whose id is
	 * already in the list takes that item's place, the others are added at the end.
	 */
	public static <T> List<T> parseList(Object data, Class<T> cls, List<T> list, String idKey) {
		return parseList(data, cls, "results", list, idKey);
	}

	public static <T> List<T> parseListByKey(Object data, Class<T> cls, List<T> list, String idKey) {
		return parseList(data, cls, list, idKey);
	}

	public static <T> List<T> mergeListById(Object data, Class<T> cls, List<T> list, String idKey) {
		return parseList(data, cls, list, idKey);
	}

	public static <T> List<T> parseKeyedList(Object data, Class<T> cls, List<T> list, String idKey) {
		return parseList(data, cls, list, idKey);
	}

	/** The elements under field merged into list by idKey (null: all added). */
	public static <T> List<T> parseList(Object data, Class<T> cls, String field, List<T> list,
			String idKey) {
		JSONArray array = toObject(data).optJSONArray(field);
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			Object element = array.opt(i);
			if (element == null || element == JSONObject.NULL) {
				continue;
			}
			T item = fromJson(element, cls);
			int index = idKey == null ? -1 : indexOf(list, idKey, idOf(item, idKey));
			if (index >= 0) {
				list.set(index, item);
			} else {
				list.add(item);
			}
		}
		return list;
	}

	private static int indexOf(List<?> list, String idKey, Object id) {
		if (id == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(idOf(list.get(i), idKey))) {
				return i;
			}
		}
		return -1;
	}

	private static Object idOf(Object item, String idKey) {
		if (item == null) {
			return null;
		}
		for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(idKey);
				field.setAccessible(true);
				return field.get(item);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}

	public static String getStringField(Object data, String key) {
		return getString(data, key);
	}
}
