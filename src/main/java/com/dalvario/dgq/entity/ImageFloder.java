package com.dalvario.dgq.entity;

/**
 * 图片文件夹
 */
public class ImageFloder {
	private String dir;// 文件夹路径
	private String firstImagePath;// 第一张图片
	private int count;// 图片数量

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
