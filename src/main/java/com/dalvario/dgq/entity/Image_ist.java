package com.dalvario.dgq.entity;

/**
 * 帖子图片（大图、小图地址）
 */
public class Image_ist {
	public String max;// 大图
	public String min;// 小图
}
