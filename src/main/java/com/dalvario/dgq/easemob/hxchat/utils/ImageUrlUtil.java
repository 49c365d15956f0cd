package com.dalvario.dgq.easemob.hxchat.utils;

import com.easemob.util.PathUtil;

/**
 * Where a chat picture's thumbnail is kept on the phone: in the chat's image folder, its name prefixed with "th".
 */
public final class ImageUrlUtil {
	public static String getThumbnailPath(String imagePath) {
		int slash = imagePath.lastIndexOf("/") + 1;
		return PathUtil.getInstance().getImagePath() + "/th" + imagePath.substring(slash);
	}
}
