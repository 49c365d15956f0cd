package com.dalvario.dgq.easemob.hxchat.utils;

import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.PostGraftData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON of what travels with chat messages (the sender, a shared item) and of a long post's
 * content and draft. Text that is not such JSON gives null (an empty list for the post content).
 */
public final class UserInfoParser {
	private static final Gson gson = new Gson();

	public static DgqUserInfo parse(String json) {
		return fromJson(json, DgqUserInfo.class);
	}

	/** Same as parse. */
	public static DgqUserInfo parseUserInfo(String json) {
		return parse(json);
	}

	public static DgqShareInfo parseShareInfo(String json) {
		return fromJson(json, DgqShareInfo.class);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static String editDataToJson(List<EditData> editList) {
		return gson.toJson(editList);
	}

	public static String graftDataToJson(PostGraftData graftData) {
		return gson.toJson(graftData);
	}

	public static PostGraftData parseGraftData(String json) {
		return fromJson(json, PostGraftData.class);
	}

	/**
	 * The long post's pieces of text and pictures. Given the post's picture sizes, the pictures
	 * take them in order.
	 */
	public static List<EditData> parseEditData(String json, List<EditData> imageSizes) {
		List<EditData> list = null;
		try {
			list = gson.fromJson(json, new TypeToken<List<EditData>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list == null) {
			return new ArrayList<EditData>();
		}
		if (imageSizes != null) {
			int index = 0;
			for (EditData data : list) {
				if (data.type == 1 && index < imageSizes.size()) {
					data.width = imageSizes.get(index).width;
					data.height = imageSizes.get(index).height;
					index++;
				}
			}
		}
		return list;
	}

	private static <T> T fromJson(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
}
