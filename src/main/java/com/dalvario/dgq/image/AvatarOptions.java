package com.dalvario.dgq.image;

/**
 * 头像的ImageLoader参数，占位图按性别
 */
public final class AvatarOptions {

	public static ImageLoadParams get(int sex) {
		return ImageLoaderConfig.getSizedParams(sex);
	}
}
