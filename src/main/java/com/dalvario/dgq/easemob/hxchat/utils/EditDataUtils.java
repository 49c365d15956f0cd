package com.dalvario.dgq.easemob.hxchat.utils;

import com.dalvario.dgq.entity.EditData;

import java.util.List;

/**
 * A long post's content; see UserInfoParser.parseEditData.
 */
public final class EditDataUtils {
	public static List<EditData> parse(String json, List<EditData> imageSizes) {
		return UserInfoParser.parseEditData(json, imageSizes);
	}
}
