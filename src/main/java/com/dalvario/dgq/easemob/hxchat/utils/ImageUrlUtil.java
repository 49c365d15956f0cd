package com.dalvario.dgq.easemob.hxchat.utils;

/**
 * Where a chat picture's thumbnail is kept: beside the picture, its name prefixed with "th".
 */
public final class ImageUrlUtil {
	public static String getThumbnailPath(String imagePath) {
		int slash = imagePath.lastIndexOf("/") + 1;
		return imagePath.substring(0, slash) + "th" + imagePath.substring(slash);
	}
}
