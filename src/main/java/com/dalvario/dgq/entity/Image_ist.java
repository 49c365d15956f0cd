package com.dalvario.dgq.entity;

/**
 * 动态图片（大图、小图地址）
 */
public class Image_ist {
	public String min;// 小图
}
