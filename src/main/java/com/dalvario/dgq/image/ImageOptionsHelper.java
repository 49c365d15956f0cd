package com.dalvario.dgq.image;

/**
 * 图片的ImageLoader参数
 */
public final class ImageOptionsHelper {

	public static ImageLoadParams getInstance() {
		return ImageLoaderConfig.getPhotoParams();
	}
}
