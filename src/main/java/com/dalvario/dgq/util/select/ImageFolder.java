package com.dalvario.dgq.util.select;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册（图片所在的文件夹）
 */
public class ImageFolder {
	public String name;// 文件夹名
	public List<ImageItem> images = new ArrayList<ImageItem>();
}
