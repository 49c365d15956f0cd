package com.dalvario.dgq.util.select;

/**
 * 相册里的一张图片
 */
public class ImageItem {
	public String imagePath;// 图片路径，"cache"为拍照项
	public boolean isSelected;

	public String getImagePath() {
		return imagePath;
	}
}
