package com.dalvario.dgq.image;

/**
 * ImageLoader参数：头像按性别，背景图不带占位图
 */
public final class ImageConfig {

	public static ImageLoadParams get(int sex) {
		return ImageLoaderConfig.getSizedParams(sex);
	}

	public static ImageLoadParams get() {
		return ImageLoaderConfig.getBitmapParams();
	}
}
