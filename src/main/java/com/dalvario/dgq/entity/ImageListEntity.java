package com.dalvario.dgq.entity;

/**
 * 帖子图片（大图、小图地址）
 */
public class ImageListEntity {
	public String max;// 大图
}
